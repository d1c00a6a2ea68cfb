/*
 * Calls forceReload on GarsavioWebViewActivity for each tap on the view it is attached to, holding
 * no state of its own.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.view.View;

final class GarsavioWebViewReloadClickListener implements View.OnClickListener {
	final GarsavioWebViewActivity activity;

	GarsavioWebViewReloadClickListener(GarsavioWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View view) {
		activity.forceReload();
	}
}
