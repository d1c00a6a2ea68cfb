/*
 * Lets the user record a current weight for a health program tip and send it to the server. The
 * stored profile weight is shown with a 公斤 suffix. Tapping it opens RecordWeightPickerDialog on
 * API 11 and up, or a WeightPickerDialogFragment below that, and either one returns the choice
 * through onWeightChoosed. That method saves the weight and today's date to UserProfilePrefs,
 * shows a progress dialog and sends a LoseWeightRecordOperation. RecordResultCallback then handles
 * the reply.
 */
package me.garsavio.Common.Activities.MediaCenter.LoseWeight;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Dialog.WeightPickerDialogFragment;
import me.garsavio.Common.Network.WebOperations.LoseWeightRecordOperation;
import me.garsavio.Common.Utility.IntDateUtils;
import me.garsavio.Common.favor.UserProfilePrefs;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;

@LayoutId(idStr = "activity_lose_weight_record")
public class LoseWeightRecordActivity extends CYDoctorNetworkActivity40 {

    /**
     * Program and tip ids come from the intent extras. They are sent with the record request and
     * passed on to the ranking screen after a success.
     */
    @ExtraBinding(key = "hp5")
    protected int mProgramId;
    @ExtraBinding(key = "hp6")
    protected int mTipId;
    @ViewInject(idStr = "loseweightrecord_tv_weight")
    private TextView mWeightView;

    /**
     * When true, RecordResultCallback only finishes with a result and does not also open the
     * ranking screen.
     */
    @ExtraBinding(key = "return_immediately")
    protected boolean mReturnOnly = false;

    private static final String DIALOG_WEIGHT = "dialog_weight";

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.loseweight_record_title);

        String weight = UserProfilePrefs.getWeight(this);

        // The picker methods strip the 公斤 suffix again before they pass the value on.
        mWeightView.setText(weight + "公斤");
    }

    final void onWeightChoosed(String weight) {
        mWeightView.setText(weight + "公斤");

        // The prefs are updated before the request is sent, so they keep the new weight even when
        // the request fails.
        UserProfilePrefs.setRecordDate(this, IntDateUtils.getDateToday());
        UserProfilePrefs.setWeight(this, weight);

        showProgressDialog();

        RecordResultCallback callback = new RecordResultCallback(this);
        LoseWeightRecordOperation operation = new LoseWeightRecordOperation(mProgramId, mTipId,
                weight, callback);
        getScheduler().sendOperation(operation);
    }

    @ClickHandler(idStr = "loseweightrecord_tv_weight")
    private void onWeightViewClicked(View v) {
        // API levels below 11 get the dialog-fragment picker, and 11 and up get
        // RecordWeightPickerDialog.
        if (Build.VERSION.SDK_INT < 11) {
            showOldNumberPickerDialog();
        } else {
            showNumberPickderDialog();
        }
    }

    private void showNumberPickderDialog() {
        String text = mWeightView.getText().toString();
        String weight = "";
        // Example: the text 65.0公斤 gives 65.0 as the picker's start value, and text without the
        // suffix is passed as it is.
        if (!TextUtils.isEmpty(text) && text.contains("公斤")) {
            weight = text.replace("公斤", "");
        } else {
            weight = text;
        }
        RecordWeightPickerDialog numberPickerDialog = new RecordWeightPickerDialog(this, this, "299.9", "000.0",
                weight);
        numberPickerDialog.show();
    }

    private void showOldNumberPickerDialog() {
        String text = mWeightView.getText().toString();
        String weight = "";
        if (!TextUtils.isEmpty(text) && text.contains("公斤")) {
            weight = text.replace("公斤", "");
        } else {
            weight = text;
        }
        // The dialog is shown under the tag DIALOG_WEIGHT, the same string the choice and cancel
        // listeners use to dismiss it.
        showDialog(new WeightPickerDialogFragment(weight,
                new RecordWeightChoiceListener(LoseWeightRecordActivity.this),
                new RecordWeightCancelListener(LoseWeightRecordActivity.this)), DIALOG_WEIGHT);
    }
}
