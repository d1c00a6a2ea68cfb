/*
 * Reports the post photo web operation's outcome by toast; on success it also calls onRefresh on
 * the ranking fragment.
 */
package me.garsavio.Common.Fragment.MediaCenter;

import me.garsavio.Common.Network.WebOperation;

final class PostPhotoUploadListener implements WebOperation.OperationCallback {
    final LoseWeightRankingFragment fragment;

    PostPhotoUploadListener(LoseWeightRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception error) {
        // The exception is dropped; the user sees only the fixed failure text.
        this.fragment.showToast("上传失败");
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        this.fragment.showToast("上传成功");
        this.fragment.onRefresh();
    }
}
