/*
 * Posts an image value for one health program and parses the reply into a
 * HealthProgramPersonalInfo. The params object supplies both the program id, placed in the URL
 * path, and the single "image" form field.
 */
package me.garsavio.Common.Network.WebOperations40;

import android.content.Context;

import me.garsavio.Common.Data40.MediaCenter.HealthProgramPersonalInfo;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.PostOperation;

public final class HealthProgramPersonalInfoOperation extends PostOperation {

    public static final class PersonalInfoParams {

        public final String mImage;

        public final int mProgramId;

        public PersonalInfoParams(int programId, String imageAddr) {
            this.mProgramId = programId;
            this.mImage = imageAddr;
        }
    }

    private PersonalInfoParams mParams;

    public HealthProgramPersonalInfoOperation(PersonalInfoParams params, WebOperation.OperationCallback callback) {
        super(callback);
        this.mParams = params;
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String responseString) {
        HealthProgramPersonalInfo healthProgramPersonalInfo = new HealthProgramPersonalInfo();
        return new WebOperation.OperationResult(healthProgramPersonalInfo.fromJSONString(responseString));
    }

    public final String buildUrlQuery() {
        // Example: program id 12 gives "/api/v4/health_program/12/personal_info/".
        return String.format("/api/v4/health_program/%s/personal_info/", mParams.mProgramId);
    }

    protected final String[] getPostData() {
        // Post data is a flat array of alternating names and values; here it holds one pair, image
        // followed by mImage.
        String[] imgParam = new String[2];
        imgParam[0] = "image";
        imgParam[1] = mParams.mImage;
        return imgParam;
    }
}
