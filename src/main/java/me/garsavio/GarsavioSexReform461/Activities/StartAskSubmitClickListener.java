/*
 * Calls submit on StartAskActivityReform461 for each tap; no button is disabled here before the
 * call.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.view.View;

final class StartAskSubmitClickListener implements View.OnClickListener {
    final StartAskActivityReform461 activity;

    StartAskSubmitClickListener(StartAskActivityReform461 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.submit();
    }
}
