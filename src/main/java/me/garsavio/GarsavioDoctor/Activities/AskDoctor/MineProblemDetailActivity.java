/*
 * Problem detail screen that fixes the doctor type and sends the pay button to the VIP
 * introduction screen.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.os.Bundle;
import android.view.View;

import me.garsavio.Common.Activities.UserCenter.Vip.VipIntroActivity;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

public class MineProblemDetailActivity extends me.garsavio.Common.Activities.AskDoctor.MineProblemDetailActivity {
    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        // Set before super so that the shared setup already sees doctor type "n" when it runs.
        this.mDoctorType = "n";
        super.onContinueCreate(savedInstanceState);
    }

    /**
     * Bound by its id string to the ask-to-pay button; the view argument is not used.
     */
    @ClickHandler(idStr = "myproblem_button_ask_to_pay")
    protected void onPayBtnClicked(View v) {
        ActivityLauncher.open(this, VipIntroActivity.class);
    }
}
