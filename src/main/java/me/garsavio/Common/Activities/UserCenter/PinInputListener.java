/*
 * Checks each PIN entered in CheckPinActivity against PinCodeManager. A match finishes the
 * activity with RESULT_OK. A mismatch clears the input and shows the PIN error hint, so another
 * attempt can be made.
 */
package me.garsavio.Common.Activities.UserCenter;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.DataManager.PinCodeManager;

final class PinInputListener
    implements me.garsavio.Common.View.PinCodeInput.OnInputPinListener
{
    final CheckPinActivity activity;

    PinInputListener(CheckPinActivity act)
    {
        activity = act;
    }

    @Override
    public final void onInputPin(String pinCode)
    {
        if (PinCodeManager.checkPinCode(pinCode))
        {
            activity.setResult(-1);
            activity.finish();
            return;
        } else
        {
            activity.inputView.reset();
            activity.inputView.setHint(R.string.pin_code_err);
            return;
        }
    }
}
