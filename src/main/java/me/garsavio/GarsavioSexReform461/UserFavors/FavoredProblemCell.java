/*
 * Binds one favored question row: the question, the answer, the answering doctor's name and level,
 * and a portrait. Tapping the portrait opens that doctor's home.
 */
package me.garsavio.GarsavioSexReform461.UserFavors;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Data.ClinicProblem;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.adapter.ViewHolder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public class FavoredProblemCell extends ViewHolder<ClinicProblem> {
	@ViewInject(id=R.id.favoredproblem_textview_ask)
	TextView mQuestionView;
	@ViewInject(id=R.id.favoredproblem_textview_doc_hospital)
	TextView mHospitalView;
	@ViewInject(id=R.id.favoredproblem_textview_doc_name)
	TextView mNameView;
	@ViewInject(id=R.id.favoredproblem_textview_reply)
	TextView mAnswerView;
	@ViewInject(id=R.id.favoredproblem_webimageview_avatar)
	WebImageView mPortraitView;

	@Override
	public int getViewLayout(ClinicProblem data) {
		return R.layout.cell_favored_problem;
	}

	@Override
	protected void setData(Context context, ClinicProblem data) {
		mQuestionView.setText(data.getProblem());
		mNameView.setText(data.getDoctorName());
		mHospitalView.setText(data.getLevelTitle());
		// getAnswer must not return null here, since trim is called on it; leading and trailing
		// whitespace is dropped.
		mAnswerView.setText(data.getAnswer().trim());
		// A new listener is made on every bind, so a reused cell's portrait opens the doctor of
		// the problem it now shows.
		mPortraitView.setOnClickListener(new ProblemDoctorClickListener(this, data, context));
		mPortraitView.setDefaultResourceId(R.drawable.default_doc_portrait);
		// The default portrait is set first, so it is in place before this URL's load starts.
		mPortraitView.setImageURL(data.getDoctorImage(), context.getApplicationContext());
	}

}
