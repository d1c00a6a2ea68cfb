/*
 * Deferred step of the click-pointer sequence: when run, it hands the touch point held by its
 * ClickPointerAnimationListener to the fragment's handleBodyTouch.
 */
package me.garsavio.Common.Fragment.Knowledge;

final class BodyTouchRunnable implements Runnable {

    final ClickPointerAnimationListener listener;

    BodyTouchRunnable(ClickPointerAnimationListener toWrap) {
        listener = toWrap;
    }

    public final void run() {
    	listener.fragment.handleBodyTouch(listener.touchX, listener.touchY);
    }
}
