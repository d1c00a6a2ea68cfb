/*
 * Shows one rating row: a star bar set from mRating, a percent label, and a spacer view whose
 * layout weight makes its size follow the percentage. Both setters must be called before initView
 * runs, because initView reads the two values once and nothing redraws on later calls.
 */
package me.garsavio.Common.Fragment.Clinic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.Common.Fragment.Base.CYDoctorFragment;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;

@LayoutId(idStr = "fragment_doctor_remarks_percentage")
public class DoctorRemarkPercentageFragment extends CYDoctorFragment {
    private double mPercentage;
    @ViewInject(idStr = "doctorremarks_textview_percent")
    private TextView mPercentageView;
    private double mRating;
    @ViewInject(idStr = "doctorremarks_ratingbar_rating")
    private RatingBar mRatingBar;
    @ViewInject(idStr = "doctorremarks_view_weight")
    private View mWeightView;

    public DoctorRemarkPercentageFragment() {
        super();
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        this.mRatingBar.setRating(((float)this.mRating));
        this.showPercentage();
    }

    public void setPercentage(double percentage) {
        this.mPercentage = percentage;
    }

    public void setRating(double rating) {
        this.mRating = rating;
    }

    protected void showPercentage() {
        // Turns the fraction into a percent with one decimal; for example, 0.4567 shows as 45.7%.
        this.mPercentageView.setText(String.format(Locale.getDefault(), "%.1f%%", this.mPercentage * 100));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.mWeightView.getLayoutParams();
        // weight p / (1 - p) makes the view take a share p of the row; extremes are clamped
        layoutParams.weight = this.mPercentage < 0.000001 ? 0.0001f : (this.mPercentage > 0.999999 ? 9999f : ((float)(this.mPercentage / (1 - this.mPercentage))));
        this.mWeightView.setLayoutParams(layoutParams);
    }
}
