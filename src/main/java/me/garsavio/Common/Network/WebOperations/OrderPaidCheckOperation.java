/*
 * Asks with a GET request whether an order of a given type is paid and wraps the answer as a
 * boolean.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;

import org.json.JSONObject;

public final class OrderPaidCheckOperation extends GetOperation {
    private String mOrderId;
    private String mOrderType;

    public OrderPaidCheckOperation(final String orderId, final String orderType, WebOperation.OperationCallback operationCallback) {
        super(operationCallback);
        this.mOrderId = orderId;
        this.mOrderType = orderType;
    }

    @Override
    public final String buildUrlQuery() {
        // Both values are inserted into the URL as given, without URL encoding.
        return String.format("/api/v4/order_info/%s/?order_type=%s", this.mOrderId, this.mOrderType);
    }

    @Override
    protected final OperationResult parseResponseString(Context context, String responseString) {
        JSONObject jsonObject;
        // Stays false when the reply has no "is_paid" key or any step throws, so "not paid" and
        // "could not check" look the same to the caller.
        boolean z = false;
        try {
            jsonObject = new JSONObject(responseString);
            if (jsonObject.has("is_paid")) {
                z = jsonObject.getBoolean("is_paid");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new OperationResult(z);
    }
}
