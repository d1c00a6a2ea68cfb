/*
 * Binds a doctor's classic question to the same grouped-list row layout that ClinicProblemCell
 * uses, filling the question, answer, star rating and time. setView casts the holder made by
 * getViewHolder and sets all four views on each call. The holder declares only those four, so this
 * binder leaves the layout's doctor, hospital and portrait views untouched.
 */
package me.garsavio.Common.search.problem;

import android.content.Context;
import android.widget.RatingBar;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.DoctorClassicProblem;
import me.garsavio.G7Annotation.adapter.ViewBinder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public final class DoctorClassicProblemCell extends ViewBinder<DoctorClassicProblem> {
    @Override
    public final int getLayoutResId() {
        return R.layout.cell_grouped_lisview_middle;
    }

    @Override
    public final Object getViewHolder() {
        return new DoctorClassicHolder((byte) 0);
    }

    @Override
    public final void setView(Context context, Object obj, DoctorClassicProblem doctorClassicProblem) {
        DoctorClassicHolder doctorClassicHolder = (DoctorClassicHolder) obj;
        doctorClassicHolder.titleView.setText(doctorClassicProblem.getQuestion());
        doctorClassicHolder.replyView.setText(doctorClassicProblem.getAnswer());
        // The star value is narrowed to float for RatingBar.setRating.
        doctorClassicHolder.ratingView.setRating((float) doctorClassicProblem.getStar());
        // Unlike ClinicProblemCell, this cell sets no visibility. An empty time is shown as empty
        // text, and the view keeps whatever visibility it already has.
        doctorClassicHolder.timeView.setText(doctorClassicProblem.getProblemTime());
    }

    private static final class DoctorClassicHolder {
        @ViewInject(idStr = "cell_searchresult_problem_ratingbar_rating")
        public RatingBar ratingView;
        @ViewInject(idStr = "cell_searchresult_problem_textview_reply")
        public TextView replyView;
        @ViewInject(idStr = "cell_searchresult_problem_textview_time")
        public TextView timeView;
        @ViewInject(idStr = "cell_searchresult_problem_textview_title")
        public TextView titleView;

        DoctorClassicHolder(byte b) {
            this();
        }

        private DoctorClassicHolder() {
        }
    }
}
