/*
 * Click handler that forwards every tap on its view to the news tab fragment's gotoHealthPlans
 * method, whatever view fired it.
 */
package me.garsavio.Common.Fragment.MediaCenter;

import android.view.View;

final class HealthPlansClickListener implements View.OnClickListener {
    final NewsTabFragment fragment;

    HealthPlansClickListener(NewsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.gotoHealthPlans();
    }
}
