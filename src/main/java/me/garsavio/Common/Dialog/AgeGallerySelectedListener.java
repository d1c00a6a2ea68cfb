package me.garsavio.Common.Dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Marks the selected age in the gallery. Position 0 is "unlimited", so the age is the position
 * minus one (-1 for unlimited).
 */
final class AgeGallerySelectedListener implements AdapterView.OnItemSelectedListener {
    final SelfCheckConditionDialog dialog;
    final SelfCheckConditionDialog.AgeGalleryAdapter adapter;

    AgeGallerySelectedListener(SelfCheckConditionDialog dialog, SelfCheckConditionDialog.AgeGalleryAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectedPosition(position);
        dialog.mAge = position - 1;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
