/*
 * Problem queue screen whose back key replaces the default behaviour by rebuilding the stack as
 * main screen, then history tabs.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.content.Intent;

import me.garsavio.GarsavioSexReform461.Activities.MainActivityReform461;
import me.garsavio.Common.Activities.AskDoctor.ProblemHistoryTabActivity;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

public class ProblemQueueActivity extends me.garsavio.Common.Activities.AskDoctor.ProblemQueueActivity {
    @Override
    public void onBackPressed() {
        // The main screen is brought forward with CLEAR_TOP and f0 = 1, and history is opened on
        // top of it. This screen then finishes, so back from history lands on main.
        ActivityLauncher.openWithFlags(this, Intent.FLAG_ACTIVITY_CLEAR_TOP, MainActivityReform461.class, "f0", 1);
        ActivityLauncher.open(this, ProblemHistoryTabActivity.class);
        finish();
    }
}
