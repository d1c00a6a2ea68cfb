/*
 * Passes the TimeSlot that setupPhoneTable stored as the clicked button's tag to gotoPutPhoneOrder
 * on the phone time activity.
 */
package me.garsavio.Common.Activities.Clinic;

import android.view.View;

import me.garsavio.Common.Data.PhoneSchedule;

final class PhoneTimeClickListener implements android.view.View.OnClickListener {
	final public void onClick(View view) {
		this.activity.gotoPutPhoneOrder((PhoneSchedule.TimeSlot) view.getTag());
	}
	PhoneTimeClickListener(DoctorPhoneTimeActivity activity) {

		this.activity = activity;
	}

	final DoctorPhoneTimeActivity activity;
}
