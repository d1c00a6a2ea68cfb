/*
 * Shows a doctor's profile header followed by grouped lists of that doctor's problems, all in one
 * list. Row 0 is a header that is inflated and bound once from the doctor detail, the rating and
 * the rating count. Every later row is handed to an inner ProblemsAdapter at position minus one,
 * and each addGroup and addSingle overload shown forwards to that inner adapter. Clicks go through
 * three listener classes that read mListener and mDoctorId when tapped, so those two can be set at
 * any time. setClinicDoctorDetail, setRating and setRateNumbers must be called before row 0 is
 * first drawn.
 */
package me.garsavio.Common.clinicdoctor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ClinicDoctorDetail;
import me.garsavio.Common.Data.DoctorClassicProblem;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.Common.search.problem.DoctorClassicProblemCell;
import me.garsavio.G7Annotation.adapter.GroupedListAdapter;
import me.garsavio.G7Annotation.adapter.ViewBinder;

public final class ClinicDoctorListAdapter extends GroupedListAdapter<DoctorClassicProblem> {
    private double mRating;
    private int mRateNumbers;
    private View mRepliesView;
    /**
     * Package-private so the click listener classes can read it at click time. While it is null,
     * taps on problems and on the rating count do nothing.
     */
    ClinicDoctorListener mListener;
    private ClinicDoctorDetail mDoctorDetail = null;
    /**
     * Read by DoctorDetailClickListener only when the header is tapped, so the value current at
     * tap time is the one used.
     */
    String mDoctorId = "1";
    /**
     * Holds every problem row. Its count and positions are offset by one for the header row.
     */
    private ProblemsAdapter mProblemsAdapter;

    public interface ClinicDoctorListener {
        void onClickDoctorProblems(DoctorClassicProblem problem);

        void onClickDoctorRemarks();
    }

    public ClinicDoctorListAdapter(Context context) {
        super(context);
        this.mProblemsAdapter = new ProblemsAdapter(context);
        // Problem rows are drawn by this inner adapter with DoctorClassicProblemCell.
        this.mProblemsAdapter.setViewSetter(new DoctorClassicProblemCell());
    }

    public ClinicDoctorListAdapter(Context context, ViewBinder<DoctorClassicProblem> viewSetter) {
        // The viewSetter goes to the superclass only. Problem rows still come from the inner
        // adapter set up below.
        super(context, viewSetter);
        this.mProblemsAdapter = new ProblemsAdapter(context);
        this.mProblemsAdapter.setViewSetter(new DoctorClassicProblemCell());
    }

    public final void addGroup(String title, String subTitle, List<DoctorClassicProblem> items) {
        this.mProblemsAdapter.addGroup(title, subTitle, items);
    }

    public final void addGroup(String title, String subTitle, List<DoctorClassicProblem> items, Object tag) {
        this.mProblemsAdapter.addGroup(title, subTitle, items, tag);
    }

    public final void addGroup(String title, List<DoctorClassicProblem> items) {
        this.mProblemsAdapter.addGroup(title, items);
    }

    public final void addGroup(String title, List<DoctorClassicProblem> items, Object tag) {
        this.mProblemsAdapter.addGroup(title, items, tag);
    }

    public final void addSingle(String title, String subTitle, DoctorClassicProblem item) {
        this.mProblemsAdapter.addSingle(title, subTitle, item);
    }

    public final void addSingle(String title, String subTitle, DoctorClassicProblem item, Object tag) {
        this.mProblemsAdapter.addSingle(title, subTitle, item, tag);
    }

    public final void clear() {
        // Both adapters are cleared, but the cached header view is kept, so it keeps its first
        // binding.
        super.clear();
        this.mProblemsAdapter.clear();
    }

    public final int getCount() {
        // One extra row for the header: with 3 inner rows the count is 4.
        return this.mProblemsAdapter.getCount() + 1;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // The header is inflated and bound once. The same view is then returned on every later
            // call, and convertView is ignored for row 0.
            if (this.mRepliesView == null) {
                this.mRepliesView = getInflater().inflate(R.layout.cell_clinic_doctors_list, null);
                setRepliesView(this.mRepliesView);
            }
            return this.mRepliesView;
        }
        // Shift past the header: list position 2 is inner position 1.
        View view = this.mProblemsAdapter.getView(position - 1, convertView, parent);
        Object item = this.mProblemsAdapter.getItem(position - 1);
        // A row whose item is not a DoctorClassicProblem, null included, gets a listener holding
        // null, which ProblemClickListener ignores.
        DoctorClassicProblem problem = (item == null || !(item instanceof DoctorClassicProblem)) ? null : (DoctorClassicProblem) item;
        view.setOnClickListener(new ProblemClickListener(this, problem));
        return view;
    }

    public final void setClinicDoctorAdapterListener(ClinicDoctorListener listener) {
        this.mListener = listener;
    }

    public final void setClinicDoctorDetail(ClinicDoctorDetail clinicDoctorDetail) {
        this.mDoctorDetail = clinicDoctorDetail;
    }

    public final void setDoctorId(String doctorId) {
        this.mDoctorId = doctorId;
    }

    public final void setRateNumbers(int rateNumbers) {
        this.mRateNumbers = rateNumbers;
    }

    public final void setRating(double rating) {
        this.mRating = rating;
    }

    /**
     * Fills the header from mDoctorDetail, mRating and mRateNumbers, so mDoctorDetail must be
     * non-null and all three must be set first. It runs once per adapter, from getView.
     */
    protected final void setRepliesView(View convertView) {
        ((WebImageView) convertView.findViewById(R.id.clinicdoctor_webimageview_portrait)).setImageURL(this.mDoctorDetail.getPortraitImageUrl(), getContext());
        ((TextView) convertView.findViewById(R.id.clinicdoctor_textview_name)).setText(this.mDoctorDetail.getDoctorName());
        ((TextView) convertView.findViewById(R.id.clinicdoctor_textview_hospital)).setText(this.mDoctorDetail.mLevelTitle);
        ((TextView) convertView.findViewById(R.id.clinicdoctor_textview_goodat)).setText(this.mDoctorDetail.getGoodAt());
        // Tapping anywhere on the header cell opens the doctor detail screen for mDoctorId.
        convertView.findViewById(R.id.cell_clinic_doctors_list).setOnClickListener(new DoctorDetailClickListener(this));
        ((RatingBar) convertView.findViewById(R.id.cell_doctorproblems_ratingbar_rating)).setRating((float) this.mRating);
        ((TextView) convertView.findViewById(R.id.cell_doctorproblems_textview_allratings)).setText(String.format(Locale.getDefault(), getContext().getString(R.string.gendor_doctorproblem_rating), new Object[]{Integer.valueOf(this.mRateNumbers)}));
        // Only the rating-count text opens remarks. The count is formatted into a localized string
        // using the default locale.
        convertView.findViewById(R.id.cell_doctorproblems_textview_allratings).setOnClickListener(new RemarksClickListener(this));
    }
}
