/*
 * Asks the server whether the phone-card payment for one order has gone through. It uses a GET
 * sent to the host from HostManager's sslHost instead of the default address. The order id from
 * the constructor is appended to the query, and the reply is described by the three keyed fields
 * of CheckPhonePayResult.
 */
package me.garsavio.Common.Network.WebOperations;

import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public final class CheckPhonePayOperation extends GetOperation {
    private String mOrderId;

    /**
     * Reply shape: the success flag, an int hint and an error message, each bound to its JSON key
     * by JsonField.
     */
    public static class CheckPhonePayResult extends JSONableObject {
        @JsonField(key="success") 
        public boolean success;
        @JsonField(key="hint") 
        public int hint;
        @JsonField(key="error_msg") 
        public String errorMsg;
    }

    public CheckPhonePayOperation(String orderId, WebOperation.OperationCallback callback) {
        super(callback);
        this.mOrderId = orderId;
    }

    @Override
    public final String buildUrlQuery() {
        // Plain concatenation with no encoding: order "A1" gives
        // /ssl/api/vip/check_paid/phone_card?order_id=A1, and a null id gives order_id=null.
        return "/ssl/api/vip/check_paid/phone_card?order_id=" + this.mOrderId;
    }

    @Override
    protected final String getServerAddress() {
        return HostManager.getInstance(context).sslHost();
    }

    @Override
    protected final JSONableObject prepareResultObject() {
        return new CheckPhonePayResult();
    }
}
