/*
 * Checks the phone number typed into the refund form before anything is sent. A number that passes
 * UsernameValidator triggers the activity's submitApplication. Any other value shows a short error
 * toast and sends nothing.
 */
package me.garsavio.Common.Activities.UserCenter;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Utility.UsernameValidator;

final class ApplyRefundClickListener
    implements android.view.View.OnClickListener
{
    final ApplyRefundActivity activity;

    ApplyRefundClickListener(ApplyRefundActivity act)
    {
        activity = act;
    }

    @Override
    public final void onClick(View v)
    {
        String num = ((EditText)activity.findViewById(R.id.phone_num)).getText().toString();
        if (UsernameValidator.isUsernameValid(num))
        {
            activity.submitApplication();
            return;
        } else
        {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, R.string.register_username_err, 0).show();
            return;
        }
    }
}
