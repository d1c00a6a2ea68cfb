/*
 * Requests acceleration of a queued problem with a GET on its accelerate path. The reply's
 * problem_id is read into QueuedProblemAccelerateResult.
 */
package me.garsavio.Common.Network.WebOperations;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public final class QueuedProblemAccelerateOperation extends GetOperation {
    private String queuedProblemId;

    public static class QueuedProblemAccelerateResult extends JSONableObject {
        @JsonField(key = "problem_id")
        public String problemId;
    }

    public QueuedProblemAccelerateOperation(String queuedProblemId, WebOperation.OperationCallback callback) {
        super(callback);
        this.queuedProblemId = queuedProblemId;
    }

    @Override
    public final String buildUrlQuery() {
        // Id "abc" gives /api/v4/queued_problem/abc/accelerate, with no trailing slash, unlike the
        // other v4 paths in this package.
        return String.format("/api/v4/queued_problem/%s/accelerate", this.queuedProblemId);
    }

    @Override
    protected final JSONableObject prepareResultObject() {
        return new QueuedProblemAccelerateResult();
    }
}
