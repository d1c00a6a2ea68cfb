/*
 * Problem history tabs that, when opened from a push, lead back to the main screen on back.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.content.Intent;

import me.garsavio.GarsavioSexReform461.Activities.MainActivityReform461;
import me.garsavio.Common.Activities.AskDoctor.ProblemHistoryTabActivity;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

public class ProblemHistoryActivity extends ProblemHistoryTabActivity {
    /**
     * Filled from the intent extra "hy1" and read only in onBackPressed.
     */
    @ExtraBinding(key = "hy1")
    public boolean mIsFromPush = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (this.mIsFromPush) {
            // Runs after the inherited back handling. CLEAR_TOP brings forward an existing main
            // screen and removes anything above it.
            ActivityLauncher.openWithFlags(this, Intent.FLAG_ACTIVITY_CLEAR_TOP, MainActivityReform461.class);
        }
    }
}
