package me.garsavio.Common.Activities.MediaCenter;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back while typing a comment hides the input bar again; the key still closes the keyboard.
 */
final class CommentInputPreKeyListener implements View.OnKeyListener {
    final MediaCenterNewsCommentActivity activity;

    CommentInputPreKeyListener(MediaCenterNewsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            this.activity.mCommentsBar.setVisibility(View.GONE);
            this.activity.mCommentInput.setVisibility(View.GONE);
        }
        return false;
    }
}
