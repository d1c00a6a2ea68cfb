/*
 * Handles the result of a remote patient profile fetch: a successful, non-null result is stored in
 * the shared PatientProfileManager and the activity is told to apply it.
 */
package me.garsavio.Common.Activities.AskDoctor;

import java.util.ArrayList;

import me.garsavio.Common.DataManager.LocalDataManager;
import me.garsavio.Common.DataManager.PatientProfileManager;

final class PatientProfilesCallback implements LocalDataManager.RemoteDataCallback {
    final MineProblemDetailActivity361 activity;

    PatientProfilesCallback(MineProblemDetailActivity361 activity) {
        this.activity = activity;
    }

    @Override
    public final void onGetRemoteDataFinish(Object data, Exception exception) {
        // A failure or a null result is ignored without any message, and the activity's
        // setPatientProfile is not called.
        if (exception == null && data != null) {
            ArrayList profileList = (ArrayList) data;
            PatientProfileManager.getInstance().setPatientProfiles(profileList);
            this.activity.setPatientProfile();
        }
    }
}
