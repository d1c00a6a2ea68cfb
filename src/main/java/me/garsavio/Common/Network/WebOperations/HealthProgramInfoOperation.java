/*
 * Posts two image values to the personal info endpoint of one health program, and passes the raw
 * response text through unchanged as the result.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;

public final class HealthProgramInfoOperation extends PostOperation {
    private String afterImage;
    private String image;
    private String programId;

    public HealthProgramInfoOperation(String programId, String img, String afterImg, WebOperation.OperationCallback callback) {
        super(callback);
        this.programId = programId;
        this.afterImage = img;
        this.image = afterImg;
    }

    @Override
    public final String buildUrlQuery()  {
        // programId goes into the path as given, without encoding; for example, 42 gives
        // /api/v4/health_program/42/personal_info/.
        return String.format("/api/v4/health_program/%s/personal_info/", new Object[]{this.programId});
    }

    @Override
    protected final String[] getPostData() {
        // The fields are sent in this order: after_image, then image.
        return new String[]{"after_image", this.afterImage, "image", this.image};
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String responseString) {
        // The body is not parsed; the result holds the response string itself.
        return new WebOperation.OperationResult(responseString);
    }
}
