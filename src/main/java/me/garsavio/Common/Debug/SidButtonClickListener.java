/*
 * Switches the debug dialog's sid field between two states on each click. When the field is
 * editable, a click saves its text under db_sid, shows 编辑 on the button and locks the field. When
 * it is locked, a click shows the ok label and unlocks it for editing.
 */
package me.garsavio.Common.Debug;

import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;

final class SidButtonClickListener implements View.OnClickListener {
    final DebugDialogFragment fragment;

    SidButtonClickListener(DebugDialogFragment debugDialogFragment) {
        this.fragment = debugDialogFragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.mSidEditView.isEnabled()) {
            this.fragment.mSid = this.fragment.mSidEditView.getText().toString();
            PreferenceUtil.set(this.fragment.getActivity(), "db_sid", this.fragment.mSid);
            this.fragment.mSidBtn.setText("编辑");
            this.fragment.mSidEditView.setEnabled(false);
            return;
        }
        this.fragment.mSidBtn.setText(R.string.ok);
        this.fragment.mSidEditView.setEnabled(true);
    }
}
