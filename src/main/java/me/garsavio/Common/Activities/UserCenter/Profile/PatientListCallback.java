/*
 * Receives the remote patient list for the list activity. It hides the loading view first, then
 * shows a network-error toast if an error came back or the list is null; otherwise it rebuilds the
 * rows from the list.
 */
package me.garsavio.Common.Activities.UserCenter.Profile;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.DataManager.LocalDataManager;

final class PatientListCallback implements LocalDataManager.RemoteDataCallback {
    final PatientProfileInfoActivity40 activity;

    PatientListCallback(PatientProfileInfoActivity40 activity) {
        this.activity = activity;
    }

    @Override
    public final void onGetRemoteDataFinish(Object list, Exception error) {
        this.activity.getLoadingFragment().hide();
        if (error != null || list == null) {
            this.activity.showToast(R.string.default_network_error);
            return;
        }
        this.activity.showPatientData((ArrayList) list);
    }
}
