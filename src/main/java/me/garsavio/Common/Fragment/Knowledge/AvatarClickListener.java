/*
 * Forwards a click on the avatar view to the fragment, which shows the click pointer at the touch
 * coordinates last stored in mTouchX and mTouchY.
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.view.View;

final class AvatarClickListener implements View.OnClickListener {

    final AvatarFragment fragment;

    AvatarClickListener(AvatarFragment toWrap) {
        fragment = toWrap;
    }

    public final void onClick(View view) {
        fragment.showClickPointer(fragment.mTouchX, fragment.mTouchY);
    }
}
