/*
 * Disables the action bar image button before onSubmit so a second tap cannot start another
 * submission; the post, reply and upload callbacks enable it again.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.view.View;

final class BBSStartPostSubmitClickListener implements View.OnClickListener {
    final BBSStartPostActivity activity;

    BBSStartPostSubmitClickListener(BBSStartPostActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View view) {
		activity.getCYSupportActionBar().getImageView1().setEnabled(false);
		activity.onSubmit();
	}
}
