/*
 * When the Back key is released, hides the news comment fragment's comment input and comments bar.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.view.KeyEvent;
import android.view.View;

final class NewsCommentKeyListener implements View.OnKeyListener {
    final MediaCenterNewsCommentFragment fragment;

    NewsCommentKeyListener(MediaCenterNewsCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Action 1 is ACTION_UP and key 4 is KEYCODE_BACK. Returning false in every case lets the
        // Back press go on to its normal handling.
        if (event.getAction() != 1 || keyCode != 4) {
            return false;
        }
        this.fragment.mCommentInput.setVisibility(View.GONE);
        this.fragment.mCommentsBar.setVisibility(View.GONE);
        return false;
    }
}
