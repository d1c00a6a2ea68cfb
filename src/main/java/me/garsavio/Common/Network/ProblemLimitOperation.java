/*
 * Fetches the fixed /api/v5/limit_ask/infos/ resource; the base class's parseResponseString fills
 * a new ProblemLimitDetail from the body via fromJSONString and wraps what that returns in the
 * result.
 */
package me.garsavio.Common.Network;

import me.garsavio.Common.Data.ProblemLimitDetail;
import me.garsavio.Common.Network.WebOperations.GetOperation;
import me.garsavio.G7Annotation.Json.JSONableObject;

public final class ProblemLimitOperation extends GetOperation {
    public ProblemLimitOperation(WebOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    public final String buildUrlQuery() {
        return "/api/v5/limit_ask/infos/";
    }

    @Override
    protected final JSONableObject prepareResultObject() {
        return new ProblemLimitDetail();
    }
}
