/*
 * Toggles the favorite state of the doctor shown by the doctor home activity when clicked.
 */
package me.garsavio.Common.Activities.Clinic;

import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.Common.favor.FavorDoctorManager;
import me.garsavio.Common.user.UserAccount;

final class FavorClickListener implements android.view.View.OnClickListener {

	@Override
	public final void onClick(View view) {
	    // The progress dialog appears only for a logged-in user, but toggleFavor is called either
	    // way with the activity's doctor id.
	    if (UserAccount.getUser(activity).isLoggedIn()) {
	        activity.showDialog(
	        		new ProgressDialogFragment().setTitle(this.activity.getString(R.string.submitting)), 
	        		"s");
	    }
	    FavorDoctorManager.getInstance(this.activity).toggleFavor(
	    		this.activity.mDoctorId, this.activity, this.activity);
	}
	
	FavorClickListener(ClinicDoctorHomeActivity40 activity) {
		this.activity = activity;
	}

	
	final ClinicDoctorHomeActivity40 activity;
}
