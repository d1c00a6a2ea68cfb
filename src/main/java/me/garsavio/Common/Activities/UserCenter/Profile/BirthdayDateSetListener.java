/*
 * Copies the date chosen in the birthday picker into the edit activity's shared calendar, then
 * refreshes the birthday label, so the label and a later save use the same value.
 */
package me.garsavio.Common.Activities.UserCenter.Profile;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

    final PatientProfileEditActivity40 activity;

    BirthdayDateSetListener(PatientProfileEditActivity40 activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        this.activity.mCalendar.set(year, month, day);
        this.activity.updateBirthdayView();
    }
}
