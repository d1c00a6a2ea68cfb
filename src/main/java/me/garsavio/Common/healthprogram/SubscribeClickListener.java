/*
 * Opens a subscribe screen for the health program stored in the tapped view's tag, which
 * HealthProgramAdapter sets on each subscribe button. isYuer is checked first, so a program for
 * which it holds opens HealthProgramSubscribeActivity even if isJianFei is also true. A program
 * for which only isJianFei holds opens LoseWeightSubscribeActivity, and one matching neither opens
 * nothing.
 */
package me.garsavio.Common.healthprogram;

import android.view.View;

import me.garsavio.Common.Activities.MediaCenter.HealthProgramSubscribeActivity;
import me.garsavio.Common.Activities.MediaCenter.LoseWeight.LoseWeightSubscribeActivity;
import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class SubscribeClickListener implements View.OnClickListener {
    final HealthProgramAdapter adapter;

    SubscribeClickListener(HealthProgramAdapter healthProgramAdapter) {
        this.adapter = healthProgramAdapter;
    }

    public final void onClick(View view) {
        HealthProgram healthProgram = (HealthProgram) view.getTag();
        if (healthProgram.isYuer()) {
            ActivityLauncher.open(this.adapter.getContext(),
            HealthProgramSubscribeActivity.class, "hp7", healthProgram);
        } else if (healthProgram.isJianFei()) {
            ActivityLauncher.open(this.adapter.getContext(),
            LoseWeightSubscribeActivity.class, "hp7", healthProgram);
        }
    }
}
