/*
 * Completes a save started by the edit activity, re-enabling the save button and closing the
 * progress dialog in either outcome. An error or a null profile shows a retry toast and keeps the
 * screen open. Otherwise the saved profile is returned under the "m8" extra with RESULT_OK, and
 * the activity finishes, which makes the list screen reload.
 */
package me.garsavio.Common.Activities.UserCenter.Profile;

import android.app.Activity;
import android.content.Intent;

import me.garsavio.Common.Data.PatientProfileInfo;
import me.garsavio.Common.DataManager.PatientProfileManager;

final class SaveProfileCallback implements PatientProfileManager.PatientOperationCallback {

    final PatientProfileEditActivity40 activity;

    SaveProfileCallback(PatientProfileEditActivity40 activity) {
        this.activity = activity;
    }

    @Override
    public final void onPatientOperationFinish(PatientProfileInfo profile, Exception error) {
        this.activity.mSaveProfile.setEnabled(true);
        if (error != null || profile == null) {
            this.activity.showToast("网络请求错误，请重试");
            this.activity.dismissDialog("s");
            return;
        }

        this.activity.dismissDialog("s");
        this.activity.showToast("保存成功");
        Intent intent = new Intent();
        intent.putExtra("m8", profile);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
