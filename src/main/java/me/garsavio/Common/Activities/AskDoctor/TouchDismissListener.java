/*
 * On any touch of the view it is attached to, clears the edit field's focus, hides the alert and
 * closes the soft keyboard.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.MotionEvent;
import android.view.View;

import me.garsavio.Common.Utility.ActivityUiUtils;

final class TouchDismissListener implements View.OnTouchListener {
    final MineProblemDetailActivity361 activity;

    TouchDismissListener(MineProblemDetailActivity361 activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.mEditText.clearFocus();
        this.activity.mAlertTextView.setVisibility(View.GONE);
        ActivityUiUtils.hideSoftInput(this.activity);
        // Returning false leaves the touch unconsumed, so the view still receives the event.
        return false;
    }
}
