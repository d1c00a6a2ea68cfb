package me.garsavio.Common.Activities.MediaCenter;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back while typing a comment closes the input and brings back the bottom bar; the key still
 * closes the keyboard.
 */
final class CommentInputKeyListener implements View.OnKeyListener {
    final MediaCenterNewsDetailActivity activity;

    CommentInputKeyListener(MediaCenterNewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            this.activity.setNeedComment();
        }
        return false;
    }
}
