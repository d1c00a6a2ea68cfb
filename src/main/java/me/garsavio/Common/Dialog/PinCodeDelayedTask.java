package me.garsavio.Common.Dialog;

/**
 * Opens the PIN input once the screen has settled.
 */
final class PinCodeDelayedTask implements Runnable {
    final PinCodeDialogFragment fragment;

    PinCodeDelayedTask(PinCodeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.inputView.showInput();
    }
}
