/*
 * Posts a payment type as "order_type" to the add-order endpoint of one clinic problem and turns
 * the reply into a ChargeProblem. The problem id goes into the URL path and the payment type into
 * the body, and the result reaches the callback wrapped in an OperationResult.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Data.ChargeProblem;
import me.garsavio.Common.Network.WebOperation;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddOrderOperation extends PostOperation {
    private String mPaymentType;
    private String mProblemId;

    public AddOrderOperation(final String paymentType, final String problemId, WebOperation.OperationCallback operationCallback) {
        super(operationCallback);
        this.mProblemId = problemId;
        this.mPaymentType = paymentType;
    }

    @Override
    public final String buildUrlQuery() {
        // The id is inserted with %s as given, so a problem id "42" yields
        // "/api/clinic/problem/42/add_order/".
        return String.format("/api/clinic/problem/%s/add_order/", this.mProblemId);
    }

    @Override
    protected final String[] getPostData() {
        String[] strArr = new String[2];
        strArr[0] = "order_type";
        strArr[1] = this.mPaymentType;
        return strArr;
    }

    @Override
    protected final OperationResult parseResponseString(Context context, String responseString) {
        ChargeProblem chargeProblem;
        try {
            ChargeProblem chargeProblem2 = new ChargeProblem();
            JSONObject jsonObject = new JSONObject(responseString);
            // The value returned by fromJSONObject, not the fresh instance, is what gets cast and
            // kept.
            chargeProblem = (ChargeProblem) chargeProblem2.fromJSONObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error the OperationResult wraps null rather than being null.
            chargeProblem = null;
        }
        return new OperationResult(chargeProblem);
    }
}
