/*
 * Fragment for creating or removing a pin code, with its mode decided by PinCodeManager. When a
 * pin is enabled, one correct entry clears it and finishes the host activity. Otherwise the user
 * enters a new pin twice: a match stores it, and a mismatch restarts both entries. onResume
 * refreshes the hint and the forget-pin link's visibility to match the current mode.
 */
package me.garsavio.Common.Dialog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.DataManager.PinCodeManager;
import me.garsavio.Common.View.PinCodeInput;

public class PinCodeDialogFragment extends DialogFragment implements
        PinCodeInput.OnInputPinListener {

    private View forgetPinView;

    PinCodeInput inputView;

    /**
     * First and second entries of a new pin; when both are null, the next entry starts the
     * sequence.
     */
    private String pinCode1;

    private String pinCode2;

    final void onForgetPin() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.forget_pin_code_title)
                .setMessage(R.string.forget_pin_code_msg)
                .setNegativeButton(R.string.ok,
                        new ForgetPinDialogListener(this))
                .show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The input is created here, after onCreateView, and onResume relies on it already
        // existing. This fragment is passed in as its OnInputPinListener.
        inputView = new PinCodeInput(getActivity(), this);
        inputView.reset();

        Handler handler = new Handler(getActivity().getMainLooper());
        // A PinCodeDelayedTask is posted to the main thread to run 200 ms later.
        handler.postDelayed(new PinCodeDelayedTask(this), 200);

        forgetPinView.setOnClickListener(new ForgetPinClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.fragment_pin_code, null);
        // Only looked up here; its click listener is attached in onActivityCreated, which runs
        // after this method.
        forgetPinView = view.findViewById(R.id.forget_pin);

        return view;
    }

    @Override
    public void onInputPin(final String pinCode) {
        if (PinCodeManager.isPinCodeEnabled(getActivity())) {
            // an existing pin is entered to remove it
            if (PinCodeManager.checkPinCode(pinCode)) {
                PinCodeManager.setPinCode(getActivity(), null);

                getActivity().finish();
                Toast.makeText(getActivity(), "删除密码成功", Toast.LENGTH_SHORT)
                        .show();
            } else {
                inputView.reset();
                inputView.setHint(R.string.pin_code_err);
            }
        } else {
            if (pinCode1 == null) {
                pinCode1 = pinCode;
                inputView.reset();
                inputView.setHint(R.string.set_pin_code_hint_2);
            } else if (pinCode2 == null) {
                pinCode2 = pinCode;
                if (pinCode1.equals(pinCode2)) {
                    PinCodeManager.setPinCode(getActivity(), pinCode1);

                    PinCodeManager.skipOnce();
                    PinCodeManager.disableForceCheckPin();

                    inputView.reset();
                    getActivity().finish();
                    Toast.makeText(getActivity(), "创建密码成功", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // A mismatch clears both entries, so the next input counts as a fresh first
                    // entry.
                    pinCode1 = null;
                    pinCode2 = null;
                    inputView.reset();
                    inputView.setHint(R.string.error_pin_code_hint);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (PinCodeManager.isPinCodeEnabled(getActivity())) {
            forgetPinView.setVisibility(View.VISIBLE);
            inputView.setHint(R.string.pincode_empay);
        } else {
            // The hint follows setup progress, so returning mid-setup still asks for the second
            // entry.
            inputView.setHint(pinCode1 == null ? R.string.pin_code_hint
                    : R.string.set_pin_code_hint_2);
            forgetPinView.setVisibility(View.GONE);
        }
    }
}
