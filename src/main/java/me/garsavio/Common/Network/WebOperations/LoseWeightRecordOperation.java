/*
 * Records a new weight for a program and tip with a POST in which type is always "weight".
 * parseResponseString reads the reply into Result, which holds a weight and a change string.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public final class LoseWeightRecordOperation extends PostOperation {
    private Integer programId;
    private Integer tipId;
    private String weightValue;

    public static class Result extends JSONableObject {
        @JsonField(key="change_str") 
        public String changeStr;
        @JsonField(key="weight") 
        public String weight;
    }

    /**
     * Takes boxed Integers, so a null tipId makes getPostData throw at toString, and a null
     * programId formats into the path as "null".
     */
    public LoseWeightRecordOperation(Integer programId, Integer tipId, String value, WebOperation.OperationCallback callback) {
        super(callback);
        this.programId = programId;
        this.tipId = tipId;
        this.weightValue = value;
    }

    @Override
    public final String buildUrlQuery() {
        return String.format("/api/v4/health_program/%d/record/", this.programId);
    }

    @Override
    protected final String[] getPostData() {
        // Flat key and value pairs: tip 5 with value "62.5" sends tip_id=5, type=weight,
        // value=62.5.
        return new String[]{"tip_id", this.tipId.toString(), "type", "weight", "value", this.weightValue};
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String content) {
        return new WebOperation.OperationResult(new Result().fromJSONString(content));
    }
}
