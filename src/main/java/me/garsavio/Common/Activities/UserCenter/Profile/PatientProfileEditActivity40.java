/*
 * Screen that creates a new patient profile or edits the one passed in under the "z13" extra,
 * collecting a nickname, a gender from two radio buttons and a birthday from a date dialog. On
 * creation it fills the fields from that profile. The date listener and the dialog callbacks keep
 * the shared calendar, the birthday label and the picker in step. Saving checks the nickname and
 * asks for confirmation when the birthday still equals today. It then sends an add or modify
 * request, whose callback returns the saved profile and closes the screen.
 */
package me.garsavio.Common.Activities.UserCenter.Profile;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Data.PatientProfileInfo;
import me.garsavio.Common.DataManager.PatientProfileManager;
import me.garsavio.Common.Dialog.AlertDialogFragment;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.Common.input.EnableOnTextWatcher;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr = "activity_edit_patient_profile")
@UrlRoute(url = "garsavio://patient/edit/")
@SuppressLint("SimpleDateFormat")
public class PatientProfileEditActivity40 extends CYDoctorNetworkActivity40 {
    /**
     * Id passed to showDialog(int); onCreateDialog and onPrepareDialog match on it to build and
     * refresh the birthday picker.
     */
    private static final int DATE_DIALOG_ID = 1;
    private static final String EMPTY_SEP = "   ";

    @ExtraBinding(key = "z13")
    protected PatientProfileInfo mProfile;

    @ViewInject(idStr = "editpatientprofile_button_save")
    protected Button mSaveProfile;

    @ViewInject(click = "chooseBirthday", idStr = "editpatientprofile_linearlayout_birthday")
    protected View mBirthdayBar;

    @ViewInject(idStr = "editpatientprofile_textview_birthday")
    protected TextView mBirthdayView;

    @ViewInject(idStr = "editpatientprofile_radio_button_male")
    protected RadioButton mRadioMale;

    @ViewInject(idStr = "editpatientprofile_radio_button_female")
    protected RadioButton mRadioFemale;

    @ViewInject(idStr = "editpatientprofile_edittext_name")
    protected EditText mNickname;

    /**
     * Sent only when adding a new profile; editing reuses the info type stored on the passed-in
     * profile.
     */
    private int mInfoType = 1;

    /**
     * Birthday being edited. It starts at the current time, is overwritten by a parsed stored
     * birthday or by the picker, and is read when saving.
     */
    Calendar mCalendar = Calendar.getInstance();
    /**
     * Taken when the activity is built and compared with mCalendar in saveProfile to decide
     * whether to ask for confirmation.
     */
    Calendar mToday = Calendar.getInstance();

    /**
     * Calendar months count from zero, hence the +1: a calendar set to year 1990, month 2, day 5
     * gives "1990-03-05".
     */
    private String buildBirthdayString() {
        return String.format("%s-%02d-%02d",
                mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH));
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new BirthdayDateSetListener(this);

    private void chooseBirthday(View view) {
        showDialog(DATE_DIALOG_ID);
    }

    private void initListeners() {
        mNickname.addTextChangedListener(new EnableOnTextWatcher(mSaveProfile));
    }

    /**
     * genderIdx 0 checks male and 1 checks female; any other value, such as the -1 default, leaves
     * both unchecked.
     */
    private void initRadioButton(int genderIdx) {
        // the first character of EMPTY_SEP is replaced by the gender icon
        Spannable span = new SpannableString(EMPTY_SEP + getString(R.string.male));
        // The span covers only index 0 to 1, so the icon replaces the first separator space and
        // the other two stay as a gap before the label.
        span.setSpan(new ImageSpan(getApplicationContext(), R.drawable.icon_boy, 0 /* ImageSpan.ALIGN_BOTTOM */), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRadioMale.setText(span);

        span = new SpannableString(EMPTY_SEP + getString(R.string.female));
        span.setSpan(new ImageSpan(getApplicationContext(), R.drawable.icon_girl, 0 /* ImageSpan.ALIGN_BOTTOM */), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRadioFemale.setText(span);

        mRadioMale.setChecked(genderIdx == 0);
        mRadioFemale.setChecked(genderIdx == 1);
    }

    @ClickHandler(idStr = "editpatientprofile_button_save")
    private void saveProfile(View view) {
        // A nickname made only of whitespace counts as empty, and the save stops with a toast.
        if (mNickname.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
        } else if (mToday.compareTo(mCalendar) == 0) {
            new AlertDialogFragment().setButtons(this.getString(R.string.ok), this.getString(R.string.cancel)).setTitle("您确定要保存当天做为生日？").setOnButtonClickListener(new BirthdayConfirmListener(this)).show(getSupportFragmentManager(), "");
        } else {
            this.submitPatientProfileInfo();
        }
    }

    /**
     * Also reached from BirthdayConfirmListener. The disabled save button and the progress dialog
     * tagged "s" are both undone by SaveProfileCallback.
     */
    final void submitPatientProfileInfo() {
        String nickname = mNickname.getText().toString().trim();
        // The gender sent is the tag of the checked radio. When male is not checked, the female
        // tag is used, even if neither radio is checked.
        String gender = (String) (mRadioMale.isChecked() ? mRadioMale.getTag() : mRadioFemale.getTag());

        showDialog(new ProgressDialogFragment().setTitle(getString(R.string.please_wait)), "s");
        mSaveProfile.setEnabled(false);

        PatientProfileManager.PatientOperationCallback callback = new SaveProfileCallback(this);

        // An existing profile is modified under its own id and info type; without one, a new
        // profile is added with mInfoType.
        if (mProfile != null) {
            PatientProfileManager.getInstance().modifyPatientInfo(
                    getApplicationContext(), mProfile.getPatientId(), nickname,
                    buildBirthdayString(), gender, mProfile.getInfoType(), callback
            );
        } else {
            PatientProfileManager.getInstance().addPatientInfo(
                    getApplicationContext(), nickname, buildBirthdayString(), gender, mInfoType, callback
            );
        }
    }

    final void updateBirthdayView() {
        mBirthdayView.setText(buildBirthdayString());
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.editpatientprofile_title);

        int genderIdx = -1;

        if (mProfile != null) {
            // Has birthday info
            if (!TextUtils.isEmpty(mProfile.getBirthday())) {
                String dateString = mProfile.getBirthday();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // The stored birthday must be in yyyy-MM-dd form. If parsing fails, the trace
                    // is printed and mCalendar keeps the current time.
                    Date date = sdf.parse(dateString);
                    mCalendar.setTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Has gender info
            if (!TextUtils.isEmpty(mProfile.getGender())) {
                // A case-insensitive match with the literal gives index 1 for the female radio;
                // any other non-empty value gives 0 for male.
                genderIdx = mProfile.getGender().equalsIgnoreCase("女") ? 1 : 0;
            }

            // Has nickname
            mNickname.setText(mProfile.getPatientName());

            // Profile already created
            if (!TextUtils.isEmpty(mProfile.getPatientName())) {
                setTitle(mProfile.getPatientName());
            }
        } else {
            // Make edit-profile button disabled since inputting nickname is required
            mSaveProfile.setEnabled(false);
        }

        // Runs in both branches, so the label shows mCalendar whether it was parsed or left at the
        // current time.
        updateBirthdayView();
        initRadioButton(genderIdx);
        initListeners();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // Built only on the first request for this id and reused afterwards, which is why
                // onPrepareDialog resets its date.
                return new DatePickerDialog(this,
                        mDateSetListener,
                        mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                        mCalendar.get(Calendar.DAY_OF_MONTH));
        }
        return null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            // Runs before every show, so the reused picker opens on the current mCalendar value
            // instead of the date it was first built with.
            case DATE_DIALOG_ID:
                ((DatePickerDialog) dialog).updateDate(mCalendar.get(Calendar.YEAR),
                        mCalendar.get(Calendar.MONTH),
                        mCalendar.get(Calendar.DAY_OF_MONTH));
                break;
        }
    }
}
