/*
 * Hides the activity's alert text as soon as the user edits the watched text, so an earlier
 * warning does not stay on screen while they type.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class AlertHidingTextWatcher2 implements TextWatcher {
    final MineProblemDetailActivity361 activity;

    AlertHidingTextWatcher2(MineProblemDetailActivity361 activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // This runs on every change, deletions included, so any edit clears the alert; the other
        // two callbacks do nothing.
        this.activity.mAlertTextView.setVisibility(View.GONE);
    }
}
