/*
 * Toggles an expandable cell's body text when its title is tapped. The title's right-hand arrow is
 * swapped to up when the body is shown and to down when it is hidden.
 */
package me.garsavio.Common.Fragment.DiseaseDetail;

import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;

final class ExpandToggleListener implements View.OnClickListener {
    final DiseaseDetailFragment fragment;

    ExpandToggleListener(DiseaseDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The body is found through the title's parent, so both must share that parent in the cell
        // layout.
        View parent = (View) v.getParent();
        View value = parent.findViewById(R.id.disease_detail_textview_value);
        int iconId;

        if (value.getVisibility() == View.GONE) {
            value.setVisibility(View.VISIBLE);
            iconId = R.drawable.icon_arrow_up;
        } else {
            value.setVisibility(View.GONE);
            iconId = R.drawable.icon_arrow_down;
        }

        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0);
    }
}
