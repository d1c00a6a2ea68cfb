/*
 * Runnable that clears the main activity's mIntercept flag, reaching the activity through the
 * popup dismiss listener that owns it.
 */
package me.garsavio.GarsavioSexReform461.Activities;

final class InterceptResetRunnable implements Runnable {
    final MainActivityPopupDismissListener owner;

    InterceptResetRunnable(MainActivityPopupDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.mIntercept = false;
    }
}
