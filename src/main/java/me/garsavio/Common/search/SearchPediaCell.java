/*
 * Binds a SmartSearchPedia search result into a row with a title and content, plus a lower block
 * that names a doctor and shows their portrait. Only the first doctor in the result's list is
 * used. The lower block and its divider are hidden when that list is empty.
 */
package me.garsavio.Common.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.Doctor40;
import me.garsavio.Common.Data40.Search.SmartSearchPedia;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.adapter.ViewBinder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

/**
 * 搜索百科单元项
 */
public final class SearchPediaCell extends ViewBinder<SmartSearchPedia>{

	private static final class ViewHolder {
		@ViewInject(idStr="cell_searchresult_pedia_textview_title")
		public TextView titleView;
		@ViewInject(idStr="cell_searchresult_pedia_textview_content")
		public TextView contentView;
		@ViewInject(idStr="cell_searchresult_pedia_webimageview_portrait")
		public WebImageView portraitView;
		@ViewInject(idStr="cell_searchresult_pedia_textview_doctor")
		public TextView doctorView;
		@ViewInject(idStr="cell_searchresult_pedia_view_lowerlayout")
		public View lowerLayoutView;
		@ViewInject(idStr="cell_searchresult_pedia_view_lowerdivider")
		public View lowerDividerView;
	}
	
	@Override
	public int getLayoutResId() {
		return R.layout.cell_searchresult_pedia;
	}

	@Override
	public Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	public void setView(Context context, Object viewHolder, SmartSearchPedia model) {
		ViewHolder holder = (ViewHolder)viewHolder;
		
		holder.titleView.setText(model.getTitle());
		holder.contentView.setText(model.getMessage());
		// The default portrait is set on every bind, before either branch, so it is in place even
		// when no doctor's image is loaded.
		holder.portraitView.setDefaultResourceId(R.drawable.default_doc_portrait);
		// getDoctorList must not return null, because size() is called on its result directly.
		// With three doctors in the list, only the one at index 0 is shown.
		if (model.getDoctorList().size() > 0) {
			Doctor40 doctor = model.getDoctorList().get(0);
			holder.portraitView.setImageURL(doctor.getDoctorImage(), context.getApplicationContext());
			// The string resource is a format template that takes the doctor's name as its
			// argument.
			String doctorString = String.format(context.getString(R.string.searchresult_pedia_doctor), doctor.getDoctorName());
			holder.doctorView.setText(doctorString);
			holder.lowerLayoutView.setVisibility(View.VISIBLE);
			holder.lowerDividerView.setVisibility(View.VISIBLE);
		} else {
			holder.lowerLayoutView.setVisibility(View.GONE);
			holder.lowerDividerView.setVisibility(View.GONE);
		}
	}
}
