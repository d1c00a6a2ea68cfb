package me.garsavio.Common.Activities.MediaCenter;

import android.view.View;

final class ShareButtonClickListener implements View.OnClickListener {
    final MediaCenterNewsDetailActivity activity;

    ShareButtonClickListener(MediaCenterNewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.share();
    }
}
