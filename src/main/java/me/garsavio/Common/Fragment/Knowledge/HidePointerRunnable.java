package me.garsavio.Common.Fragment.Knowledge;

import android.view.View;

final class HidePointerRunnable implements Runnable {

    final ClickPointerAnimationListener listener;

    HidePointerRunnable(ClickPointerAnimationListener wrap) {
        listener = wrap;
    }

    public final void run() {
        // GONE, so the pointer also stops taking up layout space.
        listener.fragment.mClickPointer.setVisibility(View.GONE);
    }
}
