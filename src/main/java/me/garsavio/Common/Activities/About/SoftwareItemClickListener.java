/*
 * Opens the link of a tapped recommended app in SoftwaresActivity's list with an ACTION_VIEW
 * intent.
 */
package me.garsavio.Common.Activities.About;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.Common.Data40.UserCenter.RecommendApp;
import me.garsavio.Common.Utility.Logger;

final class SoftwareItemClickListener implements AdapterView.OnItemClickListener {
    final SoftwaresActivity activity;

    SoftwareItemClickListener(SoftwaresActivity softwaresActivity) {
        this.activity = softwaresActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        Intent it;
        // Reads the item one position before the tapped row; for example, a tap at position 3
        // yields item 2.
        RecommendApp app = (RecommendApp) parent.getItemAtPosition(pos - 1);
        try {
            it = new Intent("android.intent.action.VIEW", Uri.parse(app.getUrl()));
            this.activity.startActivity(it);
        } catch (Exception e) {
            Logger.debug(e);
        }
    }
}
