/*
 * Requests share data for a health program by id. The result is a RelatedInfo whose "share_info"
 * object nests a ShareInfo holding content text, an image and a smaller image. The class only
 * builds the path and supplies the result type; it does no parsing itself.
 */
package me.garsavio.Common.Network.WebOperations;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public final class GetLoseWeightRelatedInfoOperation extends GetOperation {
    private Integer programId;

    public static class ShareInfo extends JSONableObject {
        @JsonField(key="content") 
        public String content;
        @JsonField(key="image") 
        public String image;
        @JsonField(key="min_image") 
        public String minImage;
    }

    /**
     * Only share_info is bound, so any other keys in the reply have no field here.
     */
    public static class RelatedInfo extends JSONableObject {
        @JsonField(key="share_info") 
        public ShareInfo shareInfo;
    }

    public GetLoseWeightRelatedInfoOperation(Integer pid, WebOperation.OperationCallback callback) {
        super(callback);
        this.programId = pid;
    }

    @Override
    public final String buildUrlQuery() {
        // With Integer 7 the path is /api/v4/health_program/7/related_info/; a null programId
        // formats as "null".
        return String.format("/api/v4/health_program/%d/related_info/", this.programId);
    }

    @Override
    protected final JSONableObject prepareResultObject() {
        return new RelatedInfo();
    }
}
