/*
 * Hides the fragment's alert text view as soon as the text in the field it watches changes, so a
 * prompt that appeared on focus goes away once the user starts typing.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class AlertHidingTextWatcher implements TextWatcher {
    final MyProblemDetailFragment fragment;

    AlertHidingTextWatcher(MyProblemDetailFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {
        // Runs on every edit, deletions included. The other two callbacks stay empty because only
        // the change itself matters.
        fragment.mAlertTextView.setVisibility(View.GONE);
    }
}
