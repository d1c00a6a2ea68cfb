/*
 * Fetches a weight-loss ranking for a program, tip and device. parseResponseString reads the reply
 * into LoseWeightRankingResult. That result nests a rank change, a list of ranking items and a
 * before-and-after image pair. Its type string is compared with TYPE_NORMAL or TYPE_FINAL.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import java.util.List;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public final class LoseWeightRankingListOperation extends GetOperation {
    private Integer programId;
    private Integer tipId;
    private String deviceId;

    public static class LoseWeightRankingResult extends JSONableObject {
        /**
         * Compare type against these values with equals, because the value is parsed from JSON
         * text.
         */
        public static String TYPE_FINAL = "final";
        public static String TYPE_NORMAL = "normal";
        @JsonField(key="type") 
        public String type;
        @JsonField(key="rank_title") 
        public String rankTitle;
        @JsonField(key="show_msg") 
        public String showMsg;
        @JsonField(key="rank") 
        public Integer rank;
        @JsonField(key="rank_change") 
        public LoseWeightRankChange rankChange;
        @JsonField(key="rank_list") 
        public List<LoseWeightRankingItem> rankList;
        @JsonField(key="image") 
        public LoseWeightRankingFinalImage image;
    }

    public static class LoseWeightRankingItem extends JSONableObject {
        @JsonField(key="nickname") 
        public String nickname;
        @JsonField(key="rank") 
        public Integer rank;
        @JsonField(key="lose_weight") 
        public String lostWeight;
        @JsonField(key="image") 
        public String iconUrl;
        /**
         * Has no JsonField key, so it starts false and changes only if some code sets it after
         * parsing.
         */
        public boolean isMe = false;
    }

    public static class LoseWeightRankingFinalImage extends JSONableObject {
        @JsonField(key="pre_image") 
        public String preImageUrl;
        @JsonField(key="after_image") 
        public String postImageUrl;
        @JsonField(key="has_image") 
        public boolean hasImage = false;
    }

    public static class LoseWeightRankChange extends JSONableObject {
        @JsonField(key="change") 
        public Integer change;
        @JsonField(key="msg")
        public String msg;
    }

    public LoseWeightRankingListOperation(int programId, int tipId, String deviceId, WebOperation.OperationCallback callback) {
        super(callback);
        // Boxed from int parameters, so these are never null when %d formats them.
        this.programId = Integer.valueOf(programId);
        this.tipId = Integer.valueOf(tipId);
        this.deviceId = deviceId;
    }

    @Override
    public final String buildUrlQuery() {
        // For example, program 3, tip 5 and device "abc" give
        // /api/v4/health_program/3/rank_list/?tip_id=5&device_id=abc; the device id is inserted
        // unencoded.
        return String.format("/api/v4/health_program/%d/rank_list/?tip_id=%d&device_id=%s", 
                this.programId, this.tipId, this.deviceId);
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String content) {
        // Whatever fromJSONString returns is wrapped directly, with no exception handling here.
        return new WebOperation.OperationResult(new LoseWeightRankingResult().fromJSONString(content));
    }
}
