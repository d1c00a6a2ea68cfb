/*
 * Alert shown after a confirmed phone payment. Dismissing it in any way sets RESULT_OK on the
 * recharge activity and finishes it, reaching that activity through the callback that created the
 * dialog.
 */
package me.garsavio.Common.Activities.UserCenter;

import android.content.DialogInterface;

import me.garsavio.Common.Dialog.AlertDialogFragment;

public final class PhonePaySuccessDialog extends AlertDialogFragment
{
    final CheckPhonePayCallback callback;

    PhonePaySuccessDialog(CheckPhonePayCallback cppc)
    {
        callback = cppc;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        callback.activity.setResult(-1);
        callback.activity.finish();
    }
}
