/*
 * Fetches the profile details a user gave when subscribing to a health program: image, birthday,
 * sex, nickname and weight. All of these are held as strings in SubscribeInfo. The program id goes
 * into the path, and the reply type comes from prepareResultObject.
 */
package me.garsavio.Common.Network.WebOperations;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public final class GetSubscribeInfoOperation extends GetOperation {
    private int programId;

    /**
     * Weight and birthday stay text, so any number or date conversion is left to the caller.
     */
    public static class SubscribeInfo extends JSONableObject {
        @JsonField(key="image") 
        public String image;
        @JsonField(key="birthday") 
        public String birthday;
        @JsonField(key="sex") 
        public String sex;
        @JsonField(key="nickname") 
        public String nickname;
        @JsonField(key="weight") 
        public String weight;
    }

    public GetSubscribeInfoOperation(int programId, WebOperation.OperationCallback callback) {
        super(callback);
        this.programId = programId;
    }

    @Override
    public final String buildUrlQuery() {
        // A primitive int id cannot be null: 12 gives /api/v4/health_program/12/subscribe_info/.
        return String.format("/api/v4/health_program/%d/subscribe_info/", this.programId);
    }

    @Override
    protected final JSONableObject prepareResultObject() {
        return new SubscribeInfo();
    }
}
