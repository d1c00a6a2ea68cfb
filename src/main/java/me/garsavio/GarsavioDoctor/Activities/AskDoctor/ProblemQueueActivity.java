package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import me.garsavio.GarsavioSexReform461.Activities.MainActivityReform461;
import me.garsavio.Common.Activities.AskDoctor.ProblemHistoryTabActivity;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

public class ProblemQueueActivity extends me.garsavio.Common.Activities.AskDoctor.ProblemQueueActivity {
    /**
     * Replaces the default back, since super is not called. Main is started first so the history
     * tab opens above it.
     */
    @Override
    public void onBackPressed() {
        // 67108864 = Intent.FLAG_ACTIVITY_CLEAR_TOP
        ActivityLauncher.openWithFlags(this, 67108864, MainActivityReform461.class, "f0", 1);
        ActivityLauncher.open(this, ProblemHistoryTabActivity.class);
        finish();
    }
}
