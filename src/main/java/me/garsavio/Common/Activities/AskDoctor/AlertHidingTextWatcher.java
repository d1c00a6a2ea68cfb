package me.garsavio.Common.Activities.AskDoctor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hides the alert text as soon as the edit text changes. The other two callbacks do nothing.
 */
final class AlertHidingTextWatcher implements TextWatcher {
    final MyProblemDetailFragment fragment;

    AlertHidingTextWatcher(MyProblemDetailFragment myproblemdetailfragment)
    {
        super();
        fragment = myproblemdetailfragment;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // 8 is View.GONE.
        fragment.mAlertTextView.setVisibility(8);
    }
}
