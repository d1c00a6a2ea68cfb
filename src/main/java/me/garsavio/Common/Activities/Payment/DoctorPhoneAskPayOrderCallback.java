/*
 * Handles the reply to the order-creation request of DoctorPhoneAskPayActivity361, whose content
 * is an integer status code. A failure closes the order dialog and shows the default network
 * error, leaving the activity open. A zero code starts the payment in the fragment.
 */
package me.garsavio.Common.Activities.Payment;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;

final class DoctorPhoneAskPayOrderCallback implements WebOperation.OperationCallback {

    final DoctorPhoneAskPayActivity361 activity;

    DoctorPhoneAskPayOrderCallback(DoctorPhoneAskPayActivity361 doctorPhoneAskPayActivity361) {
        this.activity = doctorPhoneAskPayActivity361;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        this.activity.dismissDialog("order");
        this.activity.showToast(R.string.default_network_error);
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        Integer num = (Integer) result.getResponseContent();
        // Any nonzero code takes the failure path: the dialog closes and the order-failed message is
        // shown, and the activity stays open.
        this.activity.dismissDialog("order");
        if (num.intValue() != 0) {
            this.activity.showToast(R.string.generate_order_failed);
            return;
        }
        // The phone number is read from the input view only after a zero code and before
        // startPayment, so mCellPhone holds what was typed when the order succeeded.
        this.activity.mCellPhone = this.activity.mPhoneView.getText().toString();
        this.activity.mFragment.startPayment();
    }
}
