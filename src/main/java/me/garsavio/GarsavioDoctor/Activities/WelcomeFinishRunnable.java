/*
 * Delayed step of the splash: it finishes the welcome activity and then opens the main screen from
 * it.
 */
package me.garsavio.GarsavioDoctor.Activities;

import me.garsavio.GarsavioSexReform461.Activities.MainActivityReform461;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class WelcomeFinishRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeFinishRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.finish();
        // finish only marks the activity for closing, so it still works here as the launch
        // context.
        ActivityLauncher.open(this.activity, MainActivityReform461.class);
    }
}
