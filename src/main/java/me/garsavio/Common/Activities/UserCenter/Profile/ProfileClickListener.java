/*
 * Opens the edit screen for a tapped row. It passes the row's tagged profile under the key that
 * the edit activity binds to mProfile, with the request code that makes the list reload on an OK
 * result.
 */
package me.garsavio.Common.Activities.UserCenter.Profile;

import android.view.View;

import me.garsavio.Common.Data.PatientProfileInfo;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class ProfileClickListener implements View.OnClickListener {
    final PatientProfileInfoActivity40 activity;

    ProfileClickListener(PatientProfileInfoActivity40 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PatientProfileInfo profile = (PatientProfileInfo) view.getTag();
        // Open the tapped profile for editing.
        ActivityRouter.openForResult(this.activity, "garsavio://patient/edit/", 144, "z13", profile);
    }
}
