package me.garsavio.Common.Activities.MediaCenter;

import android.view.View;

/**
 * The reply hint opens the input for a new comment.
 */
final class CommentHintClickListener implements View.OnClickListener {
    final MediaCenterNewsDetailActivity activity;

    CommentHintClickListener(MediaCenterNewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startComment(null);
    }
}
