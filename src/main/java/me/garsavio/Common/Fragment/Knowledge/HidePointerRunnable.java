package me.garsavio.Common.Fragment.Knowledge;

final class HidePointerRunnable implements Runnable {

    final ClickPointerAnimationListener listener;

    HidePointerRunnable(ClickPointerAnimationListener wrap) {
        listener = wrap;
    }

    public final void run() {
        // 8 is View.GONE, so the pointer also stops taking up layout space.
        listener.fragment.mClickPointer.setVisibility(8);
    }
}
