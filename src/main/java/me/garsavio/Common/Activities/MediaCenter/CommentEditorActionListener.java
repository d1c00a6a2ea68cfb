package me.garsavio.Common.Activities.MediaCenter;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's done key sends the typed comment.
 */
final class CommentEditorActionListener implements TextView.OnEditorActionListener {
    final HealthProgramTipActivity activity;

    CommentEditorActionListener(HealthProgramTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!TextUtils.isEmpty(view.getText().toString().trim())) {
                this.activity.sendComment(view);
            }
            return true;
        }
        return false;
    }
}
