/*
 * Sends an invitation code and the device id in a GET request and ignores the reply, giving the
 * callback null.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.DeviceInfo;

public final class InvitationCodeOperation extends GetOperation {
    private String code;

    public InvitationCodeOperation(final String code, WebOperation.OperationCallback operationCallback) {
        super(operationCallback);
        this.code = code;
    }

    @Override
    public final String buildUrlQuery() {
        // The device id is looked up through the context field inherited from WebOperation each
        // time the URL is built, and neither value is URL-encoded.
        return String.format("/api/accounts/invitation/%s/?deviceId=%s", this.code,
                DeviceInfo.getInstance(this.context).getDeviceId());
    }

    @Override
    protected final OperationResult parseResponseString(Context context, String responseString) {
        return null;
    }
}
