/*
 * Pays for a queued problem by putting the queued problem id and order type in the query string of
 * a GET to the VIP paid-problem create endpoint. A fresh ChargeProblem is supplied as the result
 * object.
 */
package me.garsavio.Common.Network.WebOperations40;

import me.garsavio.Common.Data.ChargeProblem;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.GetOperation;
import me.garsavio.G7Annotation.Json.JSONableObject;

public final class QueuedProblemPaymentOperation extends GetOperation {
    private String mPaymentType;
    private String queuedProblemId;

    public QueuedProblemPaymentOperation(String paytype, String queuedProblemId, WebOperation.OperationCallback callback) {
        super(callback);

        this.queuedProblemId = queuedProblemId;
        this.mPaymentType = paytype;
    }

    @Override
    public final String buildUrlQuery() {
        // Both values are appended as given; for example, id 42 and type x give
        // ...?queued_problem_id=42&order_type=x.
        return "/api/vip/paid_problem/create/?queued_problem_id=" + this.queuedProblemId + "&order_type=" + this.mPaymentType;
    }

    @Override
    protected final JSONableObject prepareResultObject() {
        return new ChargeProblem();
    }
}
