/*
 * Positive-button handler for the update dialog. It shows a downloading toast, then asks
 * AppUpdater to update right away using the fragment's host activity.
 */
package me.garsavio.Common.Fragment;

import android.content.DialogInterface;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.DataManager.AppUpdater;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final HomePageFragment fragment;

    UpdateConfirmListener(HomePageFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.showToast(R.string.usercenter_downloading_new_app);
        AppUpdater.getInstance(fragment.getActivity()).updateNow(fragment.getActivity());
    }
}
