/*
 * Passes any click on the view it is set on to StartAskActivity.onSubmit, ignoring the view.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    final StartAskActivity activity;

    SubmitClickListener(StartAskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onSubmit();
    }
}
