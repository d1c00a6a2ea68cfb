/*
 * Answers a tap on CheckPinActivity's forgotten-PIN control with an alert built from the
 * forgotten-PIN title and message strings. Its only button sits in the negative slot and is
 * handled by ForgetPinConfirmClickListener.
 */
package me.garsavio.Common.Activities.UserCenter;

import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;

final class ForgetPinClickListener
    implements android.view.View.OnClickListener
{
    final CheckPinActivity activity;

    ForgetPinClickListener(CheckPinActivity act)
    {
        activity = act;
    }

    @Override
    public final void onClick(View v)
    {
        (new android.app.AlertDialog.Builder(activity)).setTitle(R.string.forget_pin_code_title).setMessage(R.string.forget_pin_code_msg).setNegativeButton(R.string.ok, new ForgetPinConfirmClickListener(this)).show();
    }
}
