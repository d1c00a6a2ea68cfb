/*
 * Once the pointer's view animation ends, switches the pointer to a frame animation and schedules
 * two delayed steps on the activity's handler: the body-touch handling and then the hiding of the
 * pointer.
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.handler.ContextHandler;

final class ClickPointerAnimationListener implements Animation.AnimationListener {

    final AvatarFragment fragment;
    /**
     * Touch point captured at construction and read later by BodyTouchRunnable, after the
     * animation has ended.
     */
    final int touchX, touchY;

    ClickPointerAnimationListener(AvatarFragment toWrap, int x, int y) {
        fragment = toWrap;
        touchX = x;
        touchY = y;
    }

    public final void onAnimationEnd(Animation animation) {
        fragment.mClickPointer.setImageResource(R.drawable.avatar_click_pointer_bkg);
        ((AnimationDrawable) fragment.mClickPointer.getDrawable()).start();
        // Body touch runs 100 ms in, while the frame animation still plays; the pointer is hidden
        // at 500 ms.
        new ContextHandler(fragment.getActivity()).postDelayed(new BodyTouchRunnable(this), 100L);
        new ContextHandler(fragment.getActivity()).postDelayed(new HidePointerRunnable(this), 500L);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
