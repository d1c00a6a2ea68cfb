/*
 * Finishes or retries the verification of one Unicom problem payment. Each final outcome is
 * reported through callback.mCallback. It also removes the order from the static mOngoingPayments
 * map of UnicomProblemPaymentRequest and dismisses the CHECKING_DIALOG fragment in the activity
 * held by request.mActivity. Transport failures, missing content and a failed result with the hint
 * "retry" all go through operationExecutedFailed. That method spends one unit of retryCount per
 * retry via request.retryPaymentVerify.
 */
package me.garsavio.Common.Payment.PhoneBalancePayment;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import me.garsavio.Common.Network.WebOperation;

final class UnicomProblemPaymentVerifyListener implements WebOperation.OperationCallback {
        UnicomProblemPaymentRequest request;
        UnicomProblemPaymentRequest.PaymentInfo callback;
        String orderId;
        int retryCount;

        UnicomProblemPaymentVerifyListener(UnicomProblemPaymentRequest request,
                                           UnicomProblemPaymentRequest.PaymentInfo callback,
                                           String orderId, int retryCount) {
            this.request = request;
            this.callback = callback;
            this.orderId = orderId;
            this.retryCount = retryCount;
        }

        @Override
        public final void operationExecutedFailed(WebOperation op, Exception exception) {
            // While budget remains, nothing is reported and the dialog stays up. Starting at 3,
            // the listeners at 3, 2 and 1 retry, and only the one at 0 finishes.
            if (retryCount > 0) {
                request.retryPaymentVerify(orderId, callback, retryCount - 1);
            } else {
                String text = "";
                if (exception != null) {
                    text = exception.toString();
                }

                callback.mCallback.paymentReturned(false, text);
                // The order is removed on final failure too, so it is no longer tracked as ongoing
                // once retries run out.
                if (UnicomProblemPaymentRequest.mOngoingPayments.containsKey(orderId)) {
                    UnicomProblemPaymentRequest.mOngoingPayments.remove(orderId);
                }
                // The activity may be gone by now, and a null reference skips the dismissal. The
                // cast assumes a FragmentActivity so the support fragment manager can be reached.
                FragmentActivity act = (FragmentActivity)request.mActivity.get();
                DialogFragment dlg = act == null ? null : (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("CHECKING_DIALOG");

                if (dlg != null) {
                    try {
                        // dismiss can throw IllegalStateException once the activity has saved its
                        // state. It is ignored here because the outcome has already been reported.
                        dlg.dismiss();
                    } catch (IllegalStateException e) {
                        //nothing
                    }
                }
            }
        }

        @Override
        public final void operationExecutedSuccess(WebOperation op, WebOperation.OperationResult result) {
            if (result != null && result.getResponseContent() != null) {
                UnicomProblemPaymentRequest.UnicomPaymentResult resp
                        = (UnicomProblemPaymentRequest.UnicomPaymentResult) result.getResponseContent();
                if (resp != null) {
                    // Only a failed result whose hint is exactly "retry" goes to the failure path.
                    // There it either retries or reports false with no exception text.
                    if (!resp.mSucc && !TextUtils.isEmpty(resp.mHint)
                            && resp.mHint.equals("retry")) {
                        operationExecutedFailed(op, null);
                    } else {
                        // Any other result, including a failure without the retry hint, is final
                        // and gets the same cleanup as the path where retries are used up.
                        callback.mCallback.paymentReturned(resp.mSucc, resp.mSucc ? "" : "");
                        if (UnicomProblemPaymentRequest.mOngoingPayments.containsKey(orderId)) {
                            UnicomProblemPaymentRequest.mOngoingPayments.remove(orderId);
                        }
                        FragmentActivity act = (FragmentActivity)request.mActivity.get();
                        DialogFragment dlg = act == null ? null : (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("CHECKING_DIALOG");
                        if (dlg != null) {
                            try {
                                dlg.dismiss();
                            } catch (IllegalStateException e) {
                                // nothing
                            }
                        }
                    }
                } else {
                    operationExecutedFailed(op, null);
                }
            } else {
                operationExecutedFailed(op, null);
            }
        }
    }
