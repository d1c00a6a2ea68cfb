/*
 * Posts a balance refund request for one phone number and reduces the JSON reply to a Boolean.
 * buildUrlQuery gives the path, getPostData gives the fields as a flat array of alternating keys
 * and values, and parseResponseString turns the reply text into the operation result.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;

import org.json.JSONException;
import org.json.JSONObject;

public final class BalanceRefundOperation extends PostOperation {
    private String phone;

    public BalanceRefundOperation(String phoneNum, WebOperation.OperationCallback callback) {
        super(callback);
        this.phone = phoneNum;
    }

    @Override
    public final String buildUrlQuery()  {
        return "/api/clinic/balance_refund_request/";
    }

    @Override
    protected final String[] getPostData() {
        // Keys and values alternate in the array, which holds a single field, phone_no.
        return new String[]{"phone_no", this.phone};
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String str) {
        // Stays null when the body is not JSON or has no integer success field. The caller
        // therefore sees three outcomes: true when success is 1, false for any other number, and
        // null on a parse failure.
        Boolean result = null;
        try {
            JSONObject jsonResult = new JSONObject(str);
            if (jsonResult.getInt("success") == 1) {
                result = Boolean.valueOf(true);
            } else {
                result = Boolean.valueOf(false);
            }
            return new WebOperation.OperationResult(result);
        } catch (JSONException e) {
            return new WebOperation.OperationResult(result);
        }
    }
}
