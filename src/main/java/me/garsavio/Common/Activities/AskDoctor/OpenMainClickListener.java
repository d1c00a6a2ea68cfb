package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class OpenMainClickListener implements View.OnClickListener {
    final AskProblemResponseActivity activity;

    OpenMainClickListener(AskProblemResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityRouter.openWithFlags(this.activity, "garsavio://main/", 67108864);
    }
}
