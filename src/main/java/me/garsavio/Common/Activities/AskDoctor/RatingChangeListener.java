/*
 * Shows a satisfaction label on ClinicRemarkActivity for each whole-star rating from 1 to 5.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.widget.RatingBar;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final ClinicRemarkActivity activity;

    RatingChangeListener(ClinicRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // These are exact comparisons, so only whole ratings from 1 to 5 change the label, from
        // very unsatisfied at 1 to very satisfied at 5. A value such as 2.5 or 0 leaves the
        // previous text in place.
        if(rating == 1.0D) {
            this.activity.suggTextView.setText("很不满意");
        } else if(rating == 2.0D) {
            this.activity.suggTextView.setText("不满意");
        } else if(rating == 3.0D) {
            this.activity.suggTextView.setText("一般");
        } else if(rating == 4.0D) {
            this.activity.suggTextView.setText("满意");
        } else if(rating == 5.0D) {
            this.activity.suggTextView.setText("很满意");
        }

    }
}
