/*
 * Forwards a click on the action bar favorite icon, installed by NewsDetailLoadCallback, to the
 * activity's favorNews with the clicked view.
 */
package me.garsavio.GarsavioSexReform461.Informations;

import android.view.View;

final class FavorNewsClickListener implements View.OnClickListener {
    final NewsDetailLoadCallback callback;

    FavorNewsClickListener(NewsDetailLoadCallback newsDetailLoadCallback) {
        this.callback = newsDetailLoadCallback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.callback.activity.favorNews(view);
    }
}
