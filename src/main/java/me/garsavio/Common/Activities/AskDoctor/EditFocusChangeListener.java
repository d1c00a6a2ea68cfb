/*
 * Shows or hides the fragment's prompt and the soft keyboard as the text field gains or loses
 * focus, but only while the fragment's mInteractiveCount is above zero.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

import me.garsavio.Common.Utility.ActivityUiUtils;

final class EditFocusChangeListener implements android.view.View.OnFocusChangeListener {
    final MyProblemDetailFragment fragment;

    EditFocusChangeListener(MyProblemDetailFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        // At zero or below, focus changes are ignored entirely: no prompt and no keyboard
        // handling.
        if(fragment.mInteractiveCount > 0)
        {
            String alertText = String.format(fragment.mInteractiveString);
            if(hasFocus)
            {
                // The prompt is set with mDrawableMark and made visible before the keyboard opens,
                // so it is already on screen when typing starts.
                fragment.setAlertText(alertText, fragment.mDrawableMark);
                fragment.mAlertTextView.setVisibility(View.VISIBLE);
                ActivityUiUtils.showSoftKeyBoard(fragment.getActivity(), view);
            }
            else
            {
                // Losing focus hides both the alert and the keyboard.
                fragment.mAlertTextView.setVisibility(View.GONE);
                ActivityUiUtils.hideSoftInput(fragment.getActivity());
            }
        }
    }
}
