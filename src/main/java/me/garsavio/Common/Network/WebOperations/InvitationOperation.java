/*
 * Fetches the user's invitation statistics with a GET and parses them into an InvitationInfo.
 * LoginOperation reuses the same holder for the quickPass figures it reads from the login reply.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class InvitationOperation extends GetOperation {

    /**
     * Plain holder with no defaults of its own. Fields that are never set read 0, or null for
     * inviteCode.
     */
    public static final class InvitationInfo {
        public int inquireNum;
        public String inviteCode;
        public int invitedNum;
        public int problemNum;
    }

    public InvitationOperation(WebOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    public final String buildUrlQuery() {
        return "/api/clinic/invitation/";
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String responseString) {
        InvitationInfo result = new InvitationInfo();
        try {
            JSONObject resultJson = new JSONObject(responseString);
            // The JSON keys differ from the field names: inquiry_num maps to inquireNum and
            // invite_num maps to invitedNum. All four keys are required, so one missing or
            // mistyped value makes the whole result null rather than a partly filled object.
            result.inquireNum = resultJson.getInt("inquiry_num");
            result.problemNum = resultJson.getInt("problem_num");
            result.inviteCode = resultJson.getString("invite_code");
            result.invitedNum = resultJson.getInt("invite_num");
        } catch (JSONException e) {
            Logger.debug(e);
            result = null;
        }
        return new WebOperation.OperationResult(result);
    }
}
