/*
 * Handles a successful VIP-info request by copying VIP status, VIP type and phone-binding state
 * from the MyVipInfo response into the locally stored user account. It then asks the fragment to
 * redraw. Failures use the inherited ToastErrorCallback behaviour.
 */
package me.garsavio.Common.Fragment.UserCenter;

import android.content.Context;

import me.garsavio.Common.Data40.UserCenter.MyVipInfo;
import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.user.UserAccount;

final class UserCenterVipInfoCallback extends ToastErrorCallback {
    final UserCenterFragment fragment;

    UserCenterVipInfoCallback(UserCenterFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        // The cast assumes the request was built to parse into MyVipInfo; any other response type
        // throws ClassCastException.
        MyVipInfo vipInfo = (MyVipInfo)result.getResponseContent();
        UserAccount user = UserAccount.getUser(this.fragment.getActivity());
        user.setVipStatus(vipInfo.getVipStatus());
        user.setVipType(vipInfo.getVipType());
        user.setBindPhone(vipInfo.getBindPhone());
        vipInfo.getBindPhone();
        // refreshViews runs only after all three account fields are updated, so the views read the
        // new values.
        this.fragment.refreshViews();
    }
}
