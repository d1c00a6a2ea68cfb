/*
 * Handles the reply to a comment-nickname change. On every path it closes the "sub" dialog and
 * re-enables the save button. A successful change caches the new nickname in
 * CommentNicknameManager and finishes with RESULT_OK. A refusal shows the server's message.
 */
package me.garsavio.Common.Activities.UserCenter;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.DataManager.CommentNicknameManager;
import me.garsavio.Common.Network.WebOperation;

final class ModNicknameCallback
    implements me.garsavio.Common.Network.WebOperation.OperationCallback
{
    final ModCommentNicknameActivity activity;

    ModNicknameCallback(ModCommentNicknameActivity act)
    {
        activity = act;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception error)
    {
        activity.mSave.setEnabled(true);
        activity.dismissDialog("sub");
        if (error == null)
            activity.showToast(R.string.default_network_error);
        else
            activity.showToast(error.toString());
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result)
    {
        activity.dismissDialog("sub");
        ModCommentNicknameActivity.ModNickRequestResult modNickResult = (ModCommentNicknameActivity.ModNickRequestResult)result.getResponseContent();
        // mSucc separates a server refusal, which shows mMsg, from a transport failure, which goes
        // through operationExecutedFailed with the generic or exception text.
        if (modNickResult.mSucc)
        {
            CommentNicknameManager.getInstance().setLocalData(modNickResult.mNickname);
            activity.setResult(-1);
            activity.finish();
        } else
        {
            activity.showToast(modNickResult.mMsg);
        }
        activity.mSave.setEnabled(true);
    }
}
