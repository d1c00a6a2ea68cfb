/*
 * Posts a phone number as "tel_no" to one clinic order's endpoint and reduces the reply to an
 * integer error code wrapped in an OperationResult.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;

import org.json.JSONObject;

public final class ClinicOrderOperation extends PostOperation {
    private String orderId;
    private String phone;

    public ClinicOrderOperation(final String phone, final String orderId, WebOperation.OperationCallback operationCallback) {
        super(operationCallback);
        this.phone = phone;
        this.orderId = orderId;
    }

    @Override
    public final String buildUrlQuery() {
        return String.format("/api/clinic/order/%s/", this.orderId);
    }

    @Override
    protected final String[] getPostData() {
        String[] strArr = new String[2];
        strArr[0] = "tel_no";
        strArr[1] = this.phone;
        return strArr;
    }

    @Override
    protected final OperationResult parseResponseString(Context context, String responseString) {
        JSONObject jsonObject;
        // Defaults to 1, so a reply without an "error" key counts the same as a failure; only a
        // value sent by the server, such as 0, changes it.
        int i = 1;
        try {
            jsonObject = new JSONObject(responseString);
            if (jsonObject.has("error")) {
                i = jsonObject.getInt("error");
            }
        } catch (Exception e) {
            // Any exception, including a non-integer "error" value, also yields code 1.
            return new OperationResult(1);
        }
        return new OperationResult(i);
    }
}
