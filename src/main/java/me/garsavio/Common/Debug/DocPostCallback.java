/*
 * User-post success step of the fake chat: waits one second on the callback's thread, then sends
 * the next doctor post with docChatCallback. An interruption is printed and the post still goes
 * out; a failure falls back to TitleCallback.
 */
package me.garsavio.Common.Debug;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperation.OperationResult;

final class DocPostCallback extends DebugMineProblemDetailActivity.TitleCallback {
    final DebugMineProblemDetailActivity activity;

    DocPostCallback(DebugMineProblemDetailActivity debugMineProblemDetailActivity) {
        debugMineProblemDetailActivity.super((byte) 0);
        this.activity = debugMineProblemDetailActivity;
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, OperationResult result) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.activity.docPost(this.activity.docChatCallback);
    }
}
