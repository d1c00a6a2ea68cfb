/*
 * Drives the older VIP payment flow. With no cached order, onCheckPaymentPrerequisite logs the
 * event, shows a loading dialog and requests a new order; the callback then starts payment. With a
 * cached order, it fills the payment fragment from that order. Whether the order is reused depends
 * only on mOrderResult being set. onPaymentReturn handles the result inline rather than posting
 * it.
 */
package me.garsavio.Common.Fragment.UserCenter;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ChargeProblem;
import me.garsavio.Common.Data40.UserCenter.VipIntro;
import me.garsavio.Common.Dialog.CYDialogFragment;
import me.garsavio.Common.Dialog.PaymentResultDialogFragment;
import me.garsavio.Common.Fragment.Payment.PaymentFragment;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Utility.Logger;
import me.garsavio.Common.Utility.RefreshService;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

final class VipPaymentListener implements PaymentFragment.PaymentListener {
    final VipPayFragment fragment;

    VipPaymentListener(VipPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCheckPaymentPrerequisite() {
        if(this.fragment.mOrderResult == null) {
            Logger.logFlurry(this.fragment.mPayFlurryName, this.fragment.mPayFlurryParams);
            VipIntro.AlipayInfo info = this.fragment.getCheckedAlipayInfo();
            this.fragment.showDialog(R.string.loading, "l");
            // This request sends price and month count but, unlike the 44 flow, no order_type.
            new JsonWebOperation("/api/vip/subscribe_order/create/", ChargeProblem.class, new String[]{"price", String.valueOf(info.getPrice()), "month_num", info.getMonthNum()}, G7HttpMethod.POST, new VipOrderCreateCallback(this, this.fragment.getActivity().getApplication())).sendOperation(this.fragment.getScheduler());
        }
        else {
            VipIntro.AlipayInfo checkedInfo = this.fragment.getCheckedAlipayInfo();
            // Alipay auto-detect and total amount are set only in this flow. The total comes from
            // the checked option's price, and the pay amount is what the order still needs.
            this.fragment.mPayment.setAutoDetectAlipay(true);
            this.fragment.mPayment.setOrderTitle("健康助手开通会员");
            this.fragment.mPayment.setOrderId(this.fragment.mOrderResult.orderId);
            this.fragment.mPayment.setPayAmount(this.fragment.mOrderResult.needPay);
            this.fragment.mPayment.setTotalAmount(checkedInfo.getPrice());
            this.fragment.mPayment.setPayByBalance(false);
            this.fragment.mPayment.refreshView();
        }

        // True only when an order was already cached on entry; after a new request this returns
        // false until the callback runs.
        if(this.fragment.mOrderResult != null) {
            return true;
        }

        return false;
    }

    @Override
    public void onPaymentReturn(boolean success) {
        if(success) {
            // The user record and refresh flag are updated before the dialog is shown, so the
            // state is current whatever the dismiss listener does.
            UserAccount.getUser(this.fragment.getActivity()).setVipStatus("vip");
            RefreshService.setRefresh(RefreshService.Key.USER_CENTER);
            CYDialogFragment resultDialog = new PaymentResultDialogFragment().setResult(true).setDuration(1500L);
            resultDialog.setOnDismissListener(new VipOpenedDismissListener(this));
            this.fragment.showDialog(resultDialog, "result");
            return;
        }

        // A failed payment shows the result dialog with no dismiss listener, so closing it
        // triggers no navigation.
        this.fragment.showDialog(new PaymentResultDialogFragment().setResult(false).setDuration(1500), "result");
    }
}
