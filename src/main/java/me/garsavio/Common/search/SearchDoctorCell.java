/*
 * Binds a SmartSearchDoctor search result into a row with a portrait, name, department line and
 * hospital. The row uses a private ViewHolder that getViewHolder creates and setView fills.
 */
package me.garsavio.Common.search;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.Search.SmartSearchDoctor;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.adapter.ViewBinder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

/**
 * 搜索医生单元项
 */
public final class SearchDoctorCell extends ViewBinder<SmartSearchDoctor> {
	
	private static final class ViewHolder {
		@ViewInject(idStr="search_doctor_imageview_portrait")
		public WebImageView portraitView;
		@ViewInject(idStr="search_doctor_textview_name")
		public TextView nameView;
		@ViewInject(idStr="search_doctor_textview_department")
		public TextView departmentView;
		@ViewInject(idStr="search_doctor_textview_hospital")
		public TextView hospitalView;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.view_search_doctor;
	}

	@Override
	public Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	public void setView(Context context, Object viewHolder, SmartSearchDoctor model) {
		// The cast needs the holder made by getViewHolder; any other object makes it throw
		// ClassCastException.
		ViewHolder holder = (ViewHolder)viewHolder;
		
		// The default portrait resource is set before the image load for the doctor's URL starts,
		// and that load is given the application context.
		holder.portraitView.setDefaultResourceId(R.drawable.default_doc_portrait);
		holder.portraitView.setImageURL(model.getImageUrl(), context.getApplicationContext());
		// 科室职称
		String departmentString = model.getClinicName() + " " + model.getDoctorTitle();
		holder.departmentView.setText(departmentString);
		holder.hospitalView.setText(model.getHospitalName());
		holder.nameView.setText(model.getDoctorName());
	}
}
