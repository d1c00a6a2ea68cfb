/*
 * Binds a clinic question and its answer to a search-result row: question, doctor, reply, hospital
 * level, doctor portrait and an optional time. setView casts the holder from getViewHolder and
 * fills the text fields. It then loads the portrait over a default drawable and shows or hides the
 * time view last. The row shares its layout and several view id strings with
 * DoctorClassicProblemCell.
 */
package me.garsavio.Common.search.problem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ClinicProblem;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.adapter.ViewBinder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public final class ClinicProblemCell extends ViewBinder<ClinicProblem> {
    @Override
    public final int getLayoutResId() {
        return R.layout.cell_grouped_lisview_middle;
    }

    @Override
    public final Object getViewHolder() {
        return new ClinicProblemHolder((byte) 0);
    }

    @Override
    public final void setView(Context context, Object obj, ClinicProblem clinicProblem) {
        ClinicProblemHolder clinicProblemHolder = (ClinicProblemHolder) obj;
        clinicProblemHolder.titleView.setText(clinicProblem.getProblem());
        // Name and title are joined with no separator, so "A" and "B" show as "AB". A null part
        // shows as the text "null".
        clinicProblemHolder.doctorView.setText(clinicProblem.getDoctorName() + clinicProblem.getDoctorTitle());
        clinicProblemHolder.replyView.setText(clinicProblem.getAnswer());
        clinicProblemHolder.hospitalView.setText(clinicProblem.getLevelTitle());
        clinicProblemHolder.portraitView.setDefaultResourceId(R.drawable.default_doc_portrait);
        // The default drawable is reset before the URL on each bind, and the application context
        // is passed to the loader.
        clinicProblemHolder.portraitView.setImageURL(clinicProblem.getDoctorImage(), context.getApplicationContext());
        // Holders are reused across rows, so both branches set visibility: GONE for an empty or
        // null time, VISIBLE otherwise.
        if (TextUtils.isEmpty(clinicProblem.getTime())) {
            clinicProblemHolder.timeView.setVisibility(View.GONE);
            // Returning here leaves the hidden view's old text in place. That text is overwritten
            // once a later item has a time.
            return;
        }
        clinicProblemHolder.timeView.setText(clinicProblem.getTime());
        clinicProblemHolder.timeView.setVisibility(View.VISIBLE);
    }

    private static final class ClinicProblemHolder {
        @ViewInject(idStr = "cell_searchresult_problem_textview_doctor")
        public TextView doctorView;
        @ViewInject(idStr = "cell_searchresult_problem_textview_hospital")
        public TextView hospitalView;
        @ViewInject(idStr = "cell_searchresult_problem_textview_reply")
        public TextView replyView;
        @ViewInject(idStr = "cell_searchresult_problem_textview_time")
        public TextView timeView;
        @ViewInject(idStr = "cell_searchresult_problem_textview_title")
        public TextView titleView;
        @ViewInject(idStr = "cell_searchresult_problem_webimageview_portrait")
        public WebImageView portraitView;

        ClinicProblemHolder(byte b) {
            this();
        }

        private ClinicProblemHolder() {
        }
    }
}
