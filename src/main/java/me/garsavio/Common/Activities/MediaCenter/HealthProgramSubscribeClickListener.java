/*
 * Click handler for the subscribe button on a program description. It picks the subscribe screen
 * by program kind and opens it for a result with 512 and the program under "hp7". The isYuer check
 * comes first, so a program flagged both ways takes the routed screen. A program with neither flag
 * does nothing.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.view.View;

import me.garsavio.Common.Activities.MediaCenter.LoseWeight.LoseWeightSubscribeActivity;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class HealthProgramSubscribeClickListener implements View.OnClickListener {

    final HealthProgramDescActivity activity;

    HealthProgramSubscribeClickListener(HealthProgramDescActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(View v) {
        if (this.activity.mProgram.isYuer()) {
        	ActivityRouter.openForResult(this.activity, "garsavio://mediacenter/healthprogram_subscribe/",
                    512, "hp7", this.activity.mProgram);
        } else if (this.activity.mProgram.isJianFei()) {
                    ActivityLauncher.openForResult(this.activity, 512, LoseWeightSubscribeActivity.class, "hp7",
                            this.activity.mProgram);
        }

    }
}
