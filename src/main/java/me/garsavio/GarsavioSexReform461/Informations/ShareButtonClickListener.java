/*
 * On each share button click, passes the activity and a string resource to
 * com.umeng.analytics.b.a, then calls the activity's getOverflowList.
 */
package me.garsavio.GarsavioSexReform461.Informations;

import android.view.View;

import me.garsavio.GarsavioSexDoctor.R;

final class ShareButtonClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;

    ShareButtonClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        com.umeng.analytics.b.a(this.activity, this.activity.getString(R.string.umeng_news_share_button_clicked));
        this.activity.getOverflowList();
    }
}
