/*
 * Returns the clicked score as extra "k0" with RESULT_OK (-1) and closes the picker;
 * SuggestionActivity reads the same key.
 */
package me.garsavio.Common.Activities.About;

import android.content.Intent;
import android.view.View;

final class SatisfactionClickListener implements View.OnClickListener {
    final SatisfactionActivity activity;

    SatisfactionClickListener(SatisfactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent rate = new Intent();
        // The tag must be an Integer, which SatisfactionActivity sets on each scale view.
        rate.putExtra("k0", ((Integer) v.getTag()).intValue());
        this.activity.setResult(-1, rate);
        this.activity.finish();
    }
}
