package me.garsavio.Common.Activities.UserCenter;

import android.app.Activity;
import android.content.DialogInterface;

import me.garsavio.Common.Dialog.CYDialogFragment;

/**
 * After a successful top-up the result dialog closes the screen, telling the balance screen.
 */
final class PaymentResultDismissListener implements CYDialogFragment.OnDismissListener {
    final AddUserBalanceActivity activity;

    PaymentResultDismissListener(AddUserBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
