package me.garsavio.Common.Activities.AskDoctor;

import android.text.Editable;
import android.text.TextWatcher;

final class AlertHidingTextWatcher2 implements TextWatcher {
    final MineProblemDetailActivity361 activity;

    AlertHidingTextWatcher2(MineProblemDetailActivity361 mineProblemDetailActivity361) {
        this.activity = mineProblemDetailActivity361;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Any edit to the watched text hides the alert view. The other two hooks do nothing.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.activity.mAlertTextView.setVisibility(8);
    }
}
