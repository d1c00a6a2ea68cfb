/*
 * Collects a baby's birthday, sex and nickname to subscribe to a health program, or to edit an
 * existing subscription. mCalendar holds the chosen birthday and feeds the date dialog, the
 * birthday label and the submitted year-month-day string. In edit mode the saved info is loaded
 * first and rendered into the fields; otherwise the label shows the current date. Submitting a
 * birthday equal to today asks for confirmation before the subscribe operation is sent.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.Common.Dialog.AlertDialogFragment;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.Common.input.EnableOnTextWatcher;
import me.garsavio.Common.Network.WebOperations.GetSubscribeInfoOperation;
import me.garsavio.Common.Network.WebOperations40.SubscribeHealthProgramOperation;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr = "activity_health_program_subscribe")
@UrlRoute(url = "garsavio://mediacenter/healthprogram_subscribe/")
public class HealthProgramSubscribeActivity extends CYDoctorNetworkActivity40 {
    /**
     * Id for the legacy showDialog(int) path handled in onCreateDialog and onPrepareDialog.
     */
    private static final int DATE_DIALOG_ID = 1;
    private static final String DIALOG_SUBMIT = "s";
    /**
     * Three spaces; the sex icon span covers the first, leaving a gap before the label.
     */
    private static final String EMPTY_SEP = "   ";
    @ViewInject(idStr = "subscribe_relative_layout_birthday")
    protected RelativeLayout mBirthdayBar;
    @ViewInject(idStr = "subscribe_text_view_birthday")
    protected TextView mBirthdayView;
    /**
     * Starts at the current moment, so a new subscription defaults to today as the birthday.
     */
    Calendar mCalendar = Calendar.getInstance();
    private DatePickerDialog.OnDateSetListener mDateSetListener = new HealthProgramDateSetListener(this);
    @ViewInject(idStr = "subscribe_edit_text_nickname")
    protected EditText mNickname;
    /**
     * When true, the existing subscription is loaded instead of showing the default birthday.
     */
    @ExtraBinding(key = "hp20")
    protected boolean mIsModify = false;
    @ExtraBinding(key = "hp7")
    protected HealthProgram mProgram;
    @ViewInject(idStr = "subscribe_radio_button_boy")
    protected RadioButton mRadioBoy;
    @ViewInject(idStr = "subscribe_radio_button_girl")
    protected RadioButton mRadioGirl;
    /**
     * Its annotation names subscribeHealthProgram as the click handler.
     */
    @ViewInject(click = "subscribeHealthProgram", idStr = "subscribe_button_subscribe")
    protected Button mSubscribe;
    /**
     * Set once in onContinueCreate and used only for the same-day check.
     */
    Calendar mToday;

    @ClickHandler(idStr = {"subscribe_relative_layout_birthday", "subscribe_iamgeview_birthday"})
    private void chooseBirthday(View v) {
        showDialog(DATE_DIALOG_ID);
    }

    private String buildBirthdayString() {
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is zero-based, so
        // month 0 and day 7 format as "-01-07".
        return String.format("%s-%02d-%02d", Integer.valueOf(this.mCalendar.get(1)), Integer.valueOf(this.mCalendar.get(2) + 1),
                Integer.valueOf(this.mCalendar.get(5)));
    }

    private void initListeners() {
        this.mNickname.addTextChangedListener(new EnableOnTextWatcher(this.mSubscribe));
    }

    private void initRadioButton() {
        Spannable boy = new SpannableString(EMPTY_SEP + getString(R.string.health_program_boy));
        // The span covers index 0 to 1, the first space; 33 is SPAN_EXCLUSIVE_EXCLUSIVE and
        // alignment 0 is ALIGN_BOTTOM.
        boy.setSpan(new ImageSpan(getApplicationContext(), R.drawable.icon_boy, 0), 0, 1, 33);
        this.mRadioBoy.setText(boy);
        Spannable girl = new SpannableString(EMPTY_SEP + getString(R.string.health_program_girl));
        girl.setSpan(new ImageSpan(getApplicationContext(), R.drawable.icon_girl, 0), 0, 1, 33);
        this.mRadioGirl.setText(girl);
    }

    private void loadSubscribeInfo() {
        // A blocking operation with a loading message fetches the saved subscription for this
        // program, and SubscribeInfoCallback receives the reply.
        getScheduler().sendBlockOperation(this, new GetSubscribeInfoOperation(this.mProgram.getId(), new SubscribeInfoCallback(this, getApplication())), getString(R.string.loading));
    }

    final void renderSubscribeInfo(GetSubscribeInfoOperation.SubscribeInfo ret) {
        if (ret != null) {
            // The birthday must have three numeric parts separated by hyphens; fewer parts throw
            // ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException.
            String[] birthdayData = ret.birthday.split("-");
            this.mCalendar.set(1, Integer.parseInt(birthdayData[0]));
            // The month is stored zero-based, so "03" sets MONTH to 2.
            this.mCalendar.set(2, Integer.parseInt(birthdayData[1]) - 1);
            this.mCalendar.set(5, Integer.parseInt(birthdayData[2]));
            this.mBirthdayView.setText(ret.birthday);
            // Only "m" and "f" check a radio button; any other value leaves both as they were.
            if (ret.sex.equals("m")) {
                this.mRadioBoy.setChecked(true);
            } else if (ret.sex.equals("f")) {
                this.mRadioGirl.setChecked(true);
            }
            this.mNickname.setText(ret.nickname);
        }
    }

    final void subscribeHealthProgram() {
        // Unless the boy button is checked, the girl button's tag is sent, even if neither is
        // checked.
        String sex = (String)(this.mRadioBoy.isChecked() ? this.mRadioBoy.getTag() : this.mRadioGirl.getTag());
        SubscribeHealthProgramOperation.SubscribeParams params = new SubscribeHealthProgramOperation.SubscribeParams(this.mProgram.getId(), buildBirthdayString(),
                sex, this.mNickname.getText().toString().trim());
        // The progress dialog is shown under tag "s", and the reply goes to
        // HealthProgramSubscribeCallback.
        showDialog(new ProgressDialogFragment().setTitle(getString(R.string.please_wait)), DIALOG_SUBMIT);
        getScheduler().sendOperation(new SubscribeHealthProgramOperation(params, new HealthProgramSubscribeCallback(this, getApplication())));
    }

    // Picking today as the birthday needs a confirmation first
    private void subscribeHealthProgram(View v) {
        // The comparison uses mToday from when the screen was created, not the moment of the
        // click.
        if (this.mCalendar.get(1) == this.mToday.get(1) && this.mCalendar.get(2) == this.mToday.get(2) && this.mCalendar.get(5) == this.mToday.get(5)) {
            AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.setTitle("宝宝生日确认").setMessage("您确定选择今天作为宝宝生日吗？").setButtons("确定", "重新选择").setOnButtonClickListener(new BirthdayConfirmListener(this));
            dialog.show(getSupportFragmentManager(), "");
            return;
        }
        subscribeHealthProgram();
    }

    final void updateBirthdayView() {
        this.mBirthdayView.setText(buildBirthdayString());
    }

    @Override
    protected void onContentViewSet() {
        super.onContentViewSet();
        setTitle(R.string.health_program_subscribe_settings);
        initRadioButton();
        initListeners();
    }

    @Override
    protected void onContinueCreate(Bundle b) {
        super.onContinueCreate(b);
        this.mToday = Calendar.getInstance();
        if (this.mIsModify) {
            loadSubscribeInfo();
        } else {
            updateBirthdayView();
        }
    }

    @Override // android.app.Activity
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID /* 1 */:
                // Built from mCalendar the first time the dialog is requested.
                return new DatePickerDialog(this, this.mDateSetListener, this.mCalendar.get(1), this.mCalendar.get(2), this.mCalendar.get(5));
            default:
                return null;
        }
    }

    @Override // android.app.Activity
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DATE_DIALOG_ID /* 1 */:
                ((DatePickerDialog) dialog).updateDate(this.mCalendar.get(1), this.mCalendar.get(2), this.mCalendar.get(5));
                return;
            default:
                return;
        }
    }
}
