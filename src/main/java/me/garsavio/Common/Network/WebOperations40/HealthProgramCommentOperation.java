/*
 * Posts a comment on a health program. The program id goes into the URL path, and the tip id,
 * content and, for replies, a parent comment id go into the form body. HealthProgramCommentParams
 * carries these values in final fields, and the reply is parsed into a HealthProgramComment.
 */
package me.garsavio.Common.Network.WebOperations40;

import android.content.Context;

import me.garsavio.Common.Data40.MediaCenter.HealthProgramComment;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.PostOperation;
import me.garsavio.Common.Utility.Logger;

import org.json.JSONObject;

public final class HealthProgramCommentOperation extends PostOperation {
    private HealthProgramCommentParams mParams;

    public static final class HealthProgramCommentParams {
        public static final int INVALID_ID = -1;
        public final String mContent;
        public final int mCommentId;
        public final int mProgramId;
        public final int mTipId;

        /**
         * parentId is stored as mCommentId; pass 0 or a negative value for a top-level comment.
         */
        public HealthProgramCommentParams(int programId, int tipId, String content,
                                     int parentId) {
            this.mProgramId = programId;
            this.mTipId = tipId;
            this.mContent = content;
            this.mCommentId = parentId;
        }


        /**
         * Only ids above 0 count, so both 0 and INVALID_ID mean no parent.
         */
        public final boolean isCommentIdValid() {
            return this.mCommentId > 0;
        }
    }

    public HealthProgramCommentOperation(HealthProgramCommentParams params, OperationCallback callback) {
        super(callback);
        this.mParams = params;
    }

    @Override
    public final String buildUrlQuery() {
        return String.format("/api/v4/health_program/%s/comment/", new Object[]{
                Integer.valueOf(this.mParams.mProgramId)
        });
    }

    @Override
    protected final String[] getPostData() {
        String[] objArr;

        // Pairs are tip_id and content, plus comment_id in slots 4 and 5 only for a valid parent.
        // For example, tip 3 with parent 8 gives [tip_id, 3, content, text, comment_id, 8].
        if (this.mParams.isCommentIdValid()) {
            objArr = new String[6];
            objArr[4] = "comment_id";
            objArr[5] = String.valueOf(this.mParams.mCommentId);
        } else {
            objArr = new String[4];
        }

        objArr[0] = "tip_id";
        objArr[1] = String.valueOf(this.mParams.mTipId);
        objArr[2] = "content";
        objArr[3] = this.mParams.mContent;

        return objArr;
    }

    @Override
    protected final OperationResult parseResponseString(Context context, String result) {
        JSONObject obj = null;
        try {
            // A parse failure is only logged, leaving obj null when it is handed to
            // fromJSONObject.
            obj = new JSONObject(result);
        } catch (Exception e) {
            Logger.debug(e);
        }
        return new WebOperation.OperationResult(new HealthProgramComment().fromJSONObject(obj));
    }
}
