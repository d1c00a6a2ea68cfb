/*
 * Subscribes to or unsubscribes from a health program by POST and parses the reply into a
 * HealthProgram. SubscribeParams decides the direction. Its one-argument constructor builds an
 * unsubscribe request with empty profile fields. The four-argument one builds a subscribe request
 * that carries birthday, sex and nickname.
 */
package me.garsavio.Common.Network.WebOperations40;

import android.content.Context;

import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.PostOperation;

public final class SubscribeHealthProgramOperation extends PostOperation {

    /**
     * Same value as the one the subscribe constructor stores in mSubscribe; UNSUB matches the
     * unsubscribe one.
     */
    public static final String SUB = "1";

    public static final class SubscribeParams {

        public final String mSubscribe;
        public final int mProgramId;
        public final String mBirthday;
        public final String mSex;
        public final String mNickname;

        public SubscribeParams(int programId) {
            this.mProgramId = programId;
            // Profile fields are set to empty strings rather than null, so this form's post data
            // holds no nulls.
            this.mBirthday = "";
            this.mSex = "";
            this.mNickname = "";
            this.mSubscribe = "0";
        }

        public SubscribeParams(int programId, String birthday, String sex, String nickname) {
            this.mProgramId = programId;
            this.mBirthday = birthday;
            this.mSex = sex;
            this.mNickname = nickname;
            this.mSubscribe = "1";
        }
    }

    public static final String UNSUB = "0";
    private SubscribeParams mParams;

    public SubscribeHealthProgramOperation(SubscribeParams params, WebOperation.OperationCallback callback) {
        super(callback);
        this.mParams = params;
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String responseString) {
        HealthProgram program = new HealthProgram();
        return new WebOperation.OperationResult(program.fromJSONString(responseString));
    }

    public final String buildUrlQuery() {
        return String.format("/api/v4/health_program/%s/subscribe/", mParams.mProgramId);
    }

    protected final String[] getPostData() {
        // Four name/value pairs; the profile fields are sent even when unsubscribing, as empty
        // strings. Example: unsubscribing from program 4 posts subscribe=0 to
        // "/api/v4/health_program/4/subscribe/".
        String[] postData = new String[8];
        postData[0] = "birthday";
        postData[1] = mParams.mBirthday;
        postData[2] = "sex";
        postData[3] = mParams.mSex;
        postData[4] = "nickname";
        postData[5] = mParams.mNickname;
        postData[6] = "subscribe";
        postData[7] = mParams.mSubscribe;
        return postData;
    }
}
