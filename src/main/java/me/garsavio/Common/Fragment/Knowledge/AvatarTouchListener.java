package me.garsavio.Common.Fragment.Knowledge;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps where the avatar was touched, for AvatarClickListener's hit test; the touch goes on to
 * the click.
 */
final class AvatarTouchListener implements View.OnTouchListener {
    final AvatarFragment fragment;

    AvatarTouchListener(AvatarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        fragment.mTouchX = (int) e.getX();
        fragment.mTouchY = (int) e.getY();
        return false;
    }
}
