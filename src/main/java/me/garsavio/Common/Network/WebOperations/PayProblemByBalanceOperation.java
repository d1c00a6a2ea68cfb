/*
 * Sends the price as "cost" to the balance-payment endpoint of one clinic problem and reads a
 * success flag and an optional message from the reply.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays for a clinic problem from the account balance. The result is a PayResult, or null inside
 * the OperationResult when the response cannot be parsed.
 */
public final class PayProblemByBalanceOperation extends PostOperation {
    private int price;
    private String problemId;

    /**
     * succeed is true only when the reply's "success" integer equals 1; message stays null when
     * the reply has none.
     */
    public static final class PayResult {
        public String message;
        public boolean succeed;
    }

    public PayProblemByBalanceOperation(final String problemId, final int price, WebOperation.OperationCallback operationCallback) {
        super(operationCallback);
        this.problemId = problemId;
        this.price = price;
    }

    @Override
    public final String buildUrlQuery() {
        return String.format("/api/clinic/problem/%s/paid_by_balance/", this.problemId);
    }

    @Override
    protected final String[] getPostData() {
        String[] strArr = new String[2];
        strArr[0] = "cost";
        // The int becomes its decimal string, so 1500 is sent as "1500"; no unit conversion
        // happens here.
        strArr[1] = "" + this.price;
        return strArr;
    }

    @Override
    protected final OperationResult parseResponseString(Context context, String responseString) {
        JSONObject jsonObject;
        PayResult payResult = new PayResult();
        try {
            jsonObject = new JSONObject(responseString);
            // getInt throws when "success" is missing or not numeric, which drops the whole
            // PayResult to null even if a message was present.
            payResult.succeed = jsonObject.getInt("success") == 1;
            if (jsonObject.has("message")) {
                payResult.message = jsonObject.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            payResult = null;
        }
        return new OperationResult(payResult);
    }
}
