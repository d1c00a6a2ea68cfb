package me.garsavio.Common.Activities.MediaCenter;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class HealthProgramDateSetListener implements DatePickerDialog.OnDateSetListener {

    final HealthProgramSubscribeActivity activity;

    HealthProgramDateSetListener(HealthProgramSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The month is zero-based like Calendar.MONTH.
        this.activity.mCalendar.set(year, month, day);
        this.activity.updateBirthdayView();
    }
}
