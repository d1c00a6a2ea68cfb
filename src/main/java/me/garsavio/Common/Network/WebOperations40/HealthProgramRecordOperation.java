/*
 * Posts a weight record against one tip of a health program and parses the reply into a
 * HealthProgramDailyRecord. RecordParams carries the program id used in the URL path and the tip
 * id and weight used in the form body.
 */
package me.garsavio.Common.Network.WebOperations40;

import android.content.Context;

import me.garsavio.Common.Data40.MediaCenter.HealthProgramDailyRecord;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.PostOperation;

public final class HealthProgramRecordOperation extends PostOperation {

    public static final class RecordParams {
        public final String mWeight;
        public final int mProgramId;
        public final int mTipId;

        public RecordParams(int programId, int tipId, String weight) {
            this.mProgramId = programId;
            this.mWeight = weight;
            this.mTipId = tipId;
        }
    }

    private HealthProgramRecordOperation.RecordParams mParams;

    public HealthProgramRecordOperation(RecordParams params, WebOperation.OperationCallback callback) {
        super(callback);
        this.mParams = params;
    }

    @Override
    public final String buildUrlQuery() {
        // Example: program id 7 gives "/api/v4/health_program/7/record/".
        return String.format("/api/v4/health_program/%s/record/", mParams.mProgramId);
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String responseString) {
        HealthProgramDailyRecord healthProgramDailyRecord = new HealthProgramDailyRecord();
        return new WebOperation.OperationResult(healthProgramDailyRecord.fromJSONString(responseString));
    }

    @Override
    protected final String[] getPostData() {
        // Three name/value pairs in alternating order: tip_id, a fixed type of "weight", and value
        // holding the weight string. Example: tip 5 and weight "62.5" send tip_id=5, type=weight,
        // value=62.5.
        String[] postData = new String[6];
        postData[0] = "tip_id";
        postData[1] = String.valueOf(mParams.mTipId);
        postData[2] = "type";
        postData[3] = "weight";
        postData[4] = "value";
        postData[5] = mParams.mWeight;
        return postData;
    }
}
