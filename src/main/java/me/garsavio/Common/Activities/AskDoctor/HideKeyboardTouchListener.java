/*
 * On any touch, clears focus from the fragment's edit text, hides the alert and closes the soft
 * keyboard.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.MotionEvent;
import android.view.View;

import me.garsavio.Common.Utility.ActivityUiUtils;

final class HideKeyboardTouchListener implements android.view.View.OnTouchListener {
    final MyProblemDetailFragment fragment;

    HideKeyboardTouchListener(MyProblemDetailFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        fragment.mEditText.clearFocus();
        fragment.mAlertTextView.setVisibility(View.GONE);
        ActivityUiUtils.hideSoftInput(fragment.getActivity());
        // Returning false leaves the touch unconsumed, so the touched view still handles it as it
        // normally would.
        return false;
    }
}
