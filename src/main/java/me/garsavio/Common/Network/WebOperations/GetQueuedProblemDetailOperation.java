/*
 * Reads the queue status of a waiting problem, such as the waiting count, doctor count, wait time,
 * accelerate and VIP prices, and day limits. The id and the two int flags given to the constructor
 * go into the path and query string. The reply is described by the JsonField keys of
 * GetQueuedProblemDetailResult.
 */
package me.garsavio.Common.Network.WebOperations;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public final class GetQueuedProblemDetailOperation extends GetOperation {
    private String queuedProblemId;
    /**
     * Both ints are sent exactly as given; nothing here limits them to 0 or 1.
     */
    private int isCurrent;
    private int isExceedLimit;

    /**
     * waitingTime and nextAvailableDate are kept as strings and are not parsed into times or dates
     * here.
     */
    public static class GetQueuedProblemDetailResult extends JSONableObject {
        @JsonField(key = "queued_problem_id")
        public String queuedProblemId;
        @JsonField(key = "status")
        public String status;
        @JsonField(key = "waiting_num")
        public int waitingNum;
        @JsonField(key = "doctor_num")
        public int docNum;
        @JsonField(key = "waiting_time")
        public String waitingTime;
        @JsonField(key = "accelerate_price")
        public int acceleratePrice;
        @JsonField(key = "vip_price")
        public int vipPrice;
        @JsonField(key = "can_free_accelerate")
        public boolean canFreeAccelerate;
        @JsonField(key = "accelerate_num")
        public int accelerateNum;
        @JsonField(key = "is_current")
        public int isCurrent;
        @JsonField(key = "last_day")
        public int lastDay;
        @JsonField(key = "limit_day")
        public int limitDay;
        @JsonField(key = "next_available_date") 
        public String nextAvailableDate;
    }

    public GetQueuedProblemDetailOperation(String queuedProblemId, int isCurrent, int isExceedLimit,  WebOperation.OperationCallback callback) {
        super(callback);
        this.queuedProblemId = queuedProblemId;
        this.isCurrent = isCurrent;
        this.isExceedLimit = isExceedLimit;
    }

    @Override
    public final String buildUrlQuery() {
        // For example, id "abc", isCurrent 1 and isExceedLimit 0 give
        // /api/v4/queued_problem/abc?is_current=1&is_exceed_limit=0.
        return String.format("/api/v4/queued_problem/%s?is_current=%d&is_exceed_limit=%d", this.queuedProblemId, this.isCurrent, this.isExceedLimit);
    }

    @Override
    protected final JSONableObject prepareResultObject() {
        return new GetQueuedProblemDetailResult();
    }
}
