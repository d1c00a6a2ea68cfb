package me.garsavio.Common.Dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;

/**
 * Shows a payment's success or failure, then closes itself after the duration; the dismiss
 * listener decides what follows.
 */
public class PaymentResultDialogFragment extends CYDialogFragment {
    private boolean mSuccess;
    private long mDuration = 1500;
    private final Handler mHandler = new Handler();
    private final Runnable mDismissTask = new PaymentResultDismissTask(this);

    public PaymentResultDialogFragment setResult(boolean success) {
        mSuccess = success;
        return this;
    }

    public PaymentResultDialogFragment setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_payment_result, container, false);
        ((ImageView) view.findViewById(R.id.payment_result_icon)).setImageResource(
                mSuccess ? R.drawable.payment_result_success : R.drawable.payment_result_failed);
        ((TextView) view.findViewById(R.id.payment_result_text)).setText(
                mSuccess ? R.string.payment_result_success : R.string.payment_result_failed);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler.postDelayed(mDismissTask, mDuration);
    }

    @Override
    public void onPause() {
        mHandler.removeCallbacks(mDismissTask);
        super.onPause();
    }
}
