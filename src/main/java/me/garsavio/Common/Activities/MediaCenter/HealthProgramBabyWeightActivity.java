/*
 * Lets the user record a baby's weight for a health program tip. Weights handed to the pickers are
 * padded to four characters such as "05.0", while the label drops a leading zero and adds a unit.
 * The label text is the source of the current value for either picker. Picking a new weight saves
 * it to preferences, updates the label, shows a progress dialog and sends a record operation with
 * the program and tip ids.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Dialog.WeightPickerDialogFragment;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.Common.Network.WebOperations40.HealthProgramRecordOperation;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.UrlRoute;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;

@LayoutId(idStr = "activity_health_program_baby_weight")
@UrlRoute(url = "garsavio://mediacenter/healthprogram_baby_weight/")
public class HealthProgramBabyWeightActivity extends CYDoctorNetworkActivity40 {
    private static final String DEFAULT_UNIT = " 公斤";
    private static final String DEFAULT_WEIGHT = "5.0";
    private static final String DIALOG_SUBMIT = "s";
    private static final String DIALOG_WEIGHT = "h";
    private static final String KEY_WEIGHT = "baby_weight";
    @ExtraBinding(key = "hp5")
    protected int mProgramId;
    @ViewInject(click = "chooseWeight", idStr = "baby_weight_relative_layout_weight")
    protected RelativeLayout mHeightLayout;
    @ExtraBinding(key = "hp6")
    protected int mTipId;
    @ViewInject(idStr = "baby_weight_text_view_weight")
    protected TextView mWeightView;

    /**
     * Drops one leading zero, so "05.0" shows as "5.0" while "12.5" stays; an empty string would
     * throw on charAt.
     */
    private String buildDisplayWeight(String formatedWeight) {
        return formatedWeight.charAt(0) == '0' ? formatedWeight.substring(1) : formatedWeight;
    }

    /**
     * Pads values shorter than four characters with one zero, so "5.0" becomes "05.0", the same
     * width as the picker's "00.0" and "99.9".
     */
    private String buildFormatedWeight(String displayWeight) {
        return displayWeight.length() < 4 ? "0" + displayWeight : displayWeight;
    }

    private String getCurrentWeight() {
        // Reverses the display form: "5.0 公斤" loses the unit and any spaces, giving "5.0", which
        // is then padded to "05.0".
        return buildFormatedWeight(this.mWeightView.getText().toString().replace(DEFAULT_UNIT, "").replace(" ", ""));
    }

    private void showNumberPickderDialog() {
        new BabyWeightPickerDialog(this, this, "99.9", "00.0", getCurrentWeight()).show();
    }

    private void showOldNumberPickerDialog() {
        showDialog(new WeightPickerDialogFragment(getCurrentWeight(), new BabyWeightChoiceListener(this),
                new BabyWeightOptionClickListener(this)), DIALOG_WEIGHT);
    }

    /**
     * The value is stored and shown before the server replies, and BabyWeightResultCallback
     * receives that reply.
     */
    private void updateWeight(String w) {
        PreferenceUtil.set(getApplication(), KEY_WEIGHT, w);
        this.mWeightView.setText(buildDisplayWeight(w) + DEFAULT_UNIT);
        showDialog(new ProgressDialogFragment().setTitle(getString(R.string.please_wait)), DIALOG_SUBMIT);
        getScheduler().sendOperation(
                new HealthProgramRecordOperation(new HealthProgramRecordOperation.RecordParams(this.mProgramId, this.mTipId, w),
                        new BabyWeightResultCallback(this, getApplication())));
    }

    @ClickHandler(idStr = "baby_weight_image_view_weight")
    protected void chooseWeight(View v) {
        // API levels below 11 use WeightPickerDialogFragment, and later ones use
        // BabyWeightPickerDialog.
        if (Build.VERSION.SDK_INT < 11) {
            showOldNumberPickerDialog();
        } else {
            showNumberPickderDialog();
        }
    }

    @Override
    protected void onContinueCreate(Bundle b) {
        super.onContinueCreate(b);
        setTitle(R.string.health_program_daily_status);
        // An empty stored value means no weight was saved yet, so the label falls back to "5.0
        // 公斤", the DEFAULT_WEIGHT and DEFAULT_UNIT pair.
        String weight = PreferenceUtil.get(this, KEY_WEIGHT, "");
        if (!TextUtils.isEmpty(weight)) {
            this.mWeightView.setText(buildDisplayWeight(weight) + DEFAULT_UNIT);
        } else {
            this.mWeightView.setText("5.0 公斤");
        }
        String weight2 = this.mWeightView.getText().toString();
    }

    protected void onWeightChoosed(String weight) {
        updateWeight(weight);
    }
}
