/*
 * Creates a paid problem by POSTing a single order_type pair and choosing the endpoint from the
 * constructor used. A doctor id targets the doctor-specific create call; otherwise the VIP
 * paid-problem call is used, with an optional clinic number. The reply is parsed as a
 * ChargeProblem.
 */
package me.garsavio.Common.Network.WebOperations40;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.Common.Data.ChargeProblem;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.PostOperation;

import org.json.JSONException;
import org.json.JSONObject;

public final class CreatePaidProblemOperation extends PostOperation {
    protected String mPaymentType;
    private String mDocId;
    private int mClinicId;

    public CreatePaidProblemOperation(String paymentType, int clinicId, OperationCallback callback) {
        super(callback);
        this.mDocId = null;

        this.mClinicId = clinicId;
        this.mPaymentType = paymentType;
    }

    /**
     * Leaves mClinicId at 0, which buildUrlQuery treats as no clinic.
     */
    public CreatePaidProblemOperation(String paymentType, String docId, OperationCallback callback) {
        super(callback);
        this.mDocId = docId;

        this.mPaymentType = paymentType;
    }

    @Override
    public final String buildUrlQuery() {
        // A non-empty doc id wins over the clinic, and clinic_no is added only for ids above 0.
        // For example, docId null and clinicId 12 give /api/vip/paid_problem/create/?clinic_no=12.
        String query = "";
        if (!TextUtils.isEmpty(mDocId)) {
            query = "/api/v4/to_doc_problem/create/?doctor_id=" + mDocId;
        } else {
            query = "/api/vip/paid_problem/create/";
            if (mClinicId > 0) {
                query = "/api/vip/paid_problem/create/?clinic_no=" + mClinicId;
            }
        }

        return query;
    }

    @Override
    protected final String[] getPostData() {
        return new String[]{
                "order_type", this.mPaymentType
        };
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String responseString) {
        // Malformed JSON yields an OperationResult holding null rather than an exception.
        ChargeProblem result = null;
        try {
            result = (ChargeProblem) new ChargeProblem().fromJSONObject(new JSONObject(responseString));
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return new OperationResult(result);
    }
}
