/*
 * Binds a SmartSearchProblem search result into a row. The row shows the question and answer as
 * text parsed from HTML, plus the answering doctor's name, title, level title and portrait.
 */
package me.garsavio.Common.search;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.Search.SmartSearchProblem;
import me.garsavio.Common.Utility.SpannableUtils;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.adapter.ViewBinder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

/**
 * 搜索问题单元项
 */
public final class SearchProblemCell extends ViewBinder<SmartSearchProblem> {
	
	private static final class ViewHolder {
		@ViewInject(idStr="cell_searchresult_problem_textview_title")
		public TextView titleView;
		@ViewInject(idStr="cell_searchresult_problem_textview_doctor")
		public TextView doctorView;
		@ViewInject(idStr="cell_searchresult_problem_textview_reply")
		public TextView replyView;
		@ViewInject(idStr="cell_searchresult_problem_webimageview_portrait")
		public WebImageView portraitView;
		@ViewInject(idStr="cell_searchresult_problem_textview_hospital")
		public TextView hospitalView;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.cell_searchresult_problem;
	}

	@Override
	public Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	public void setView(Context context, Object viewHolder, SmartSearchProblem model) {
		ViewHolder holder = (ViewHolder)viewHolder;
		
		// Before being set, the question and the answer both pass through
		// SpannableUtils.fromHtmlWithLocalCSS with the row's context, unlike the plain doctor
		// fields.
		holder.titleView.setText(SpannableUtils.fromHtmlWithLocalCSS(context, model.getQuestion()));
		// getDoctor() must return non-null here, since its result is dereferenced four times. Name
		// and title are joined with no separator, so "Name" and "Title" give "NameTitle".
		String doctorString = model.getDoctor().getDoctorName() + model.getDoctor().getDoctorTitle();
		holder.doctorView.setText(doctorString);
		holder.replyView.setText(SpannableUtils.fromHtmlWithLocalCSS(context, model.getAnswer()));
		// The hospital view shows the doctor's level title.
		holder.hospitalView.setText(model.getDoctor().getLevelTitle());
		holder.portraitView.setDefaultResourceId(R.drawable.default_doc_portrait);
		holder.portraitView.setImageURL(model.getDoctor().getDoctorImage(), context.getApplicationContext());
	}
}
