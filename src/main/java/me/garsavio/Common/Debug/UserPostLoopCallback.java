/*
 * Doctor-post success step of the fake chat: counts the finished round, waits one second, and
 * sends a user post with userChatCallback only while mAnswerTimes stays below mTotleTimes.
 * Example: with a total of 5, the fifth success raises the count to 5 and ends the loop.
 */
package me.garsavio.Common.Debug;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperation.OperationResult;

final class UserPostLoopCallback extends DebugMineProblemDetailActivity.TitleCallback {
    final DebugMineProblemDetailActivity activity;

    UserPostLoopCallback(DebugMineProblemDetailActivity debugMineProblemDetailActivity) {
        debugMineProblemDetailActivity.super((byte) 0);
        this.activity = debugMineProblemDetailActivity;
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, OperationResult result) {
        this.activity.mAnswerTimes = Integer.valueOf(this.activity.mAnswerTimes.intValue() + 1);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (this.activity.mAnswerTimes.intValue() < this.activity.mTotleTimes.intValue()) {
            this.activity.userPost(this.activity.userChatCallback);
        }
    }
}
