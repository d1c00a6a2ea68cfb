/*
 * Receives a problem id through the f1 extra and shows the activity_problem_accelerate layout.
 * Tapping the view button opens the problem history tabs on the text-ask tab, then opens that
 * problem's detail screen, and finally closes this screen.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.os.Bundle;
import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

@LayoutId(idStr = "activity_problem_accelerate")
public class ProblemAccelerateActivity extends CYDoctorNetworkActivity40 {
    @ExtraBinding(key = "f1")
    private String mProblemId;

    @ClickHandler(idStr = "problemaccelerate_view")
    private void onViewProblemClicked(View v) {
        ActivityLauncher.open(this, ProblemHistoryTabActivity.class, "f0", ProblemHistoryTabActivity.TAB_TEXT_ASK);
        // The detail screen is launched second, so under the default task stack it sits above the
        // history tabs. Finishing this screen keeps Back from returning to it.
        ActivityLauncher.open(this, MineProblemDetailActivity.class, "f1", mProblemId, "h0", 1);
        this.finish();
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(R.string.problemaccelerate_title);
    }
}
