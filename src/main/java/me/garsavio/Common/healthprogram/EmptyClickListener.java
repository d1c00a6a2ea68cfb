/*
 * A click listener whose handler does nothing. HealthProgramAdapter attaches it to group title
 * views so tapping them has no effect.
 */
package me.garsavio.Common.healthprogram;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final HealthProgramAdapter adapter;

    EmptyClickListener(HealthProgramAdapter healthProgramAdapter) {
        this.adapter = healthProgramAdapter;
    }

    public final void onClick(View view) {
    }
}
