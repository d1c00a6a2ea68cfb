/*
 * Shows the shared nearby-doctors screen with this app's own title resource.
 */
package me.garsavio.GarsavioDoctor.Activities.Nearby;

import android.os.Bundle;

import me.garsavio.GarsavioSexDoctor.R;

public class NearbyDoctorsActivity extends me.garsavio.Common.Activities.Nearby.NearbyDoctorsActivity {
    public NearbyDoctorsActivity() {
    }

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        // The title is set only after the parent's setup has run.
        setTitle(R.string.nearby_doctor_activity_title);
    }
}
