/*
 * Success step after the fake chat's problem creation: stores the new problem's id on the activity
 * and sends the first doctor post, whose success continues the loop in UserPostLoopCallback. A
 * failure keeps TitleCallback's title message.
 */
package me.garsavio.Common.Debug;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperation.OperationResult;
import me.garsavio.Common.Network.WebOperations40.CreateFreeProblemOperation;

final class CreateProblemCallback extends DebugMineProblemDetailActivity.TitleCallback {
    final DebugMineProblemDetailActivity activity;

    CreateProblemCallback(DebugMineProblemDetailActivity debugMineProblemDetailActivity) {
        debugMineProblemDetailActivity.super((byte) 0);
        this.activity = debugMineProblemDetailActivity;
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, OperationResult result) {
        this.activity.mProblemId = ((CreateFreeProblemOperation.CreateFreeProblemResult) result.getResponseContent()).problemId;
        this.activity.docPost(this.activity.docChatCallback);
    }
}
