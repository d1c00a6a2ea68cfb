/*
 * Reports one usage entry for a device by a GET request and ignores the reply, returning null.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;

public final class UsageStatOperation extends GetOperation {
    private String mDeviceID;
    private String mEntryName;

    public UsageStatOperation(final String deviceID, final String entryName, WebOperation.OperationCallback operationCallback) {
        super(operationCallback);
        this.mEntryName = entryName;
        this.mDeviceID = deviceID;
    }

    @Override
    public final String buildUrlQuery() {
        // Both values are concatenated raw, without URL encoding, and a null entry name appears as
        // "entity=null".
        return "/pub/usage?deviceID=" + this.mDeviceID + "&entity=" + this.mEntryName;
    }

    @Override
    protected final OperationResult parseResponseString(Context context, String responseString) {
        return null;
    }
}
