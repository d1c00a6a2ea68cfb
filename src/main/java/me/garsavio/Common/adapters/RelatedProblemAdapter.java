/*
 * Renders each SmartSearchProblem as a list cell showing the question, the HTML-rendered answer
 * and the answering doctor's name, title, clinic and portrait. getItemView inflates or reuses a
 * cell, keeps its bound views in a ViewHolder stored as the view tag, then fills them. Tapping the
 * portrait hands off to DoctorClickListener2, which reads the Context back from this adapter.
 */
package me.garsavio.Common.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.Search.SmartSearchProblem;
import me.garsavio.Common.Utility.SpannableUtils;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public final class RelatedProblemAdapter extends GenericListAdapter<SmartSearchProblem> {

    public RelatedProblemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(SmartSearchProblem smartSearchProblem, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled view is trusted only if its id is the cell root's id; any other view may lack
        // the ViewHolder tag, so a new cell is inflated and bound instead.
        if (convertView == null || convertView.getId() != R.id.diseasedetail_related_problem) {
            convertView = getInflater().inflate(R.layout.cell_disease_related_problem, parent, false);
            vh = new ViewHolder();
            ViewBinder.bindView(convertView, vh);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.askView.setText(SpannableUtils.fromHtmlWithLocalCSS(getContext(), smartSearchProblem.getQuestion().trim()));
        vh.doctorNameView.setText(smartSearchProblem.getDoctor().getDoctorName());
        vh.doctorTitleView.setText(smartSearchProblem.getDoctor().getLevelTitle());
        vh.departmentView.setText(smartSearchProblem.getDoctor().getClinicName());
        // Set on every bind because a recycled cell keeps whatever state an earlier item left;
        // answers are capped at four lines.
        vh.replyView.setMaxLines(4);
        vh.replyView.setText(SpannableUtils.fromHtmlWithLocalCSS(getContext(), smartSearchProblem.getAnswer().trim()));
        // A fresh listener on each bind replaces the one left by the view's previous item, so a
        // tap targets the doctor shown now.
        vh.avatarView.setOnClickListener(new DoctorClickListener2(this, smartSearchProblem));
        vh.avatarView.setDefaultResourceId(R.drawable.default_doc_portrait);
        vh.avatarView.setImageURL(smartSearchProblem.getDoctor().getDoctorImage(), getContext());
        return convertView;
    }

    private static final class ViewHolder {
        @ViewInject(idStr = "diseasedetail_related_problem_textview_ask")
        public TextView askView;
        @ViewInject(idStr = "diseasedetail_related_problem_textview_reply")
        public TextView replyView;
        @ViewInject(idStr = "diseasedetail_related_problem_textview_doc_name")
        public TextView doctorNameView;
        @ViewInject(idStr = "diseasedetail_related_problem_textview_doc_title")
        public TextView doctorTitleView;
        @ViewInject(idStr = "diseasedetail_related_problem_textview_doc_department")
        public TextView departmentView;
        @ViewInject(idStr = "diseasedetail_related_problem_webimageview_avatar")
        public WebImageView avatarView;
    }
}
