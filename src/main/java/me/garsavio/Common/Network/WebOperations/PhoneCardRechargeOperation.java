/*
 * Pays for a VIP order with a phone card. It POSTs the card number, password, cost and order
 * number to the sslHost address, the same host CheckPhonePayOperation uses to check a phone-card
 * payment. The reply's success flag and error message are read into PhoneCardRechargeResult.
 */
package me.garsavio.Common.Network.WebOperations;

import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public final class PhoneCardRechargeOperation extends PostOperation {
    private Integer cost;
    private String cardNum;
    /**
     * Filled from the constructor's orderId and sent under the "order_no" key.
     */
    private String orderNo;
    private String cardPwd;

    public static class PhoneCardRechargeResult extends JSONableObject {
        @JsonField(key="success") 
        public boolean success;
        @JsonField(key="error_msg") 
        public String errorMsg;
    }

    public PhoneCardRechargeOperation(String cardNum, String cardPwd, int cost, String orderId, WebOperation.OperationCallback callback) {
        super(callback);
        this.cardNum = cardNum;
        this.cardPwd = cardPwd;
        // Autoboxed from the int parameter, so cost.toString() in getPostData cannot throw.
        this.cost = cost;
        this.orderNo = orderId;
    }

    @Override
    public final String buildUrlQuery() {
        return "/ssl/api/vip/paid/phone_card";
    }

    @Override
    protected final String[] getPostData() {
        // Flat key and value pairs in the order card_num, card_pwd, cost, order_no.
        return new String[]{"card_num", this.cardNum, "card_pwd", this.cardPwd, "cost", this.cost.toString(), "order_no", this.orderNo};
    }

    @Override
    protected final String getServerAddress() {
        return HostManager.getInstance(context).sslHost();
    }

    @Override
    protected final JSONableObject prepareResultObject() {
        return new PhoneCardRechargeResult();
    }
}
