/*
 * POSTs a request to share a program's ranking and gets back a share image and a share link. The
 * path carries the program id. The form data carries the device id, tip id, comparison value and
 * type, and the reply is read into LoseWeightRankingShareResult.
 */
package me.garsavio.Common.Network.WebOperations;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public final class LoseWeightRankingShareOperation extends PostOperation {
    String type;
    Integer shareCompare;
    Integer programId;
    String deviceId;
    String tipId;
    
    public static class LoseWeightRankingShareResult extends JSONableObject {
        @JsonField(key="share_image") 
        public String shareImage;
        @JsonField(key="share_link") 
        public String shareLink;
    }
    
    /**
     * Values meant for the type argument, matching the type strings used by
     * LoseWeightRankingListOperation.
     */
    public static String TYPE_NORMAL = "normal";
    public static String TYPE_FINAL = "final";
    
    public LoseWeightRankingShareOperation(int programId, String deviceId, String tipId, int compare, String type,  WebOperation.OperationCallback callback) {
        super(callback);
        this.programId = programId;
        this.deviceId = deviceId;
        this.tipId = tipId;
        this.shareCompare = compare;
        this.type = type;
    }
    
    @Override
    public final String buildUrlQuery() {
        // For an Integer, %s prints the same text as %d: program 3 gives
        // /api/v4/health_program/3/share_rank/.
        return String.format("/api/v4/health_program/%s/share_rank/", this.programId);
    }

    @Override
    protected final String[] getPostData() {
        // Flat array of alternating keys and values. shareCompare is boxed from an int, so
        // toString cannot throw, while deviceId, tipId or type may still be null.
        return new String[] {"device_id", this.deviceId, "tip_id", this.tipId, "share_compare", this.shareCompare.toString(), "type", this.type};
    }
    
    @Override
    protected final JSONableObject prepareResultObject() {
        return new LoseWeightRankingShareResult();
    }
}
