/*
 * Collects the initial weight, nickname and photo for subscribing to a health program, prefilled
 * from UserProfilePrefs. The weight picker works as it does on the record screen, but a choice
 * here only updates the text. Save checks that the weight and nickname are not blank and asks for
 * confirmation. SaveConfirmListener then stores the fields with saveInfo, uploads the photo if one
 * is tagged, and calls subscribe with the uploaded URL. SubscribeCallback handles the server
 * reply.
 */
package me.garsavio.Common.Activities.MediaCenter.LoseWeight;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.Common.Dialog.AlertDialogFragment;
import me.garsavio.Common.Dialog.WeightPickerDialogFragment;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Network.WebOperations.HealthProgramSubscribeOperation;
import me.garsavio.Common.Utility.ImageDecoder;
import me.garsavio.Common.favor.UserProfilePrefs;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;

/**
 * 订阅
 * 
 */
@LayoutId(idStr = "activity_lose_weight_subscribe")
public class LoseWeightSubscribeActivity extends CYDoctorNetworkActivity40 {
    /**
     * Program from the intent extra hp7. Its id goes into the request, and SubscribeCallback later
     * replaces it with the server's copy.
     */
    @ExtraBinding(key = "hp7")
    HealthProgram mProgram;

    /**
     * Package-visible because SaveConfirmListener reads its tag.
     */
    @ViewInject(idStr = "loseweightsubscribe_iv_photo")
    ImageView mPhotoView;
    @ViewInject(idStr = "loseweightsubscribe_tv_weight")
    private TextView mWeightView;
    @ViewInject(idStr = "loseweightsubscribe_et_nickname")
    private EditText mNicknameView;
    @ViewInject(idStr = "loseweightsubscribe_btn_save")
    private Button mSaveView;
    private static final String DIALOG_WEIGHT = "dialog_weight";

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.loseweight_subscribe_title);

        String photoPath = UserProfilePrefs.getPhotoPath(this);
        String weight = UserProfilePrefs.getWeight(this);
        String nick = UserProfilePrefs.getNick(this);

        Bitmap bitmap = ImageDecoder.getThumb(photoPath, 480, 800);

        mPhotoView.setImageBitmap(bitmap);
        // The view tag holds the local photo path, which saveInfo stores and SaveConfirmListener
        // uploads.
        mPhotoView.setTag(photoPath);
        // The weight is set here without the 公斤 suffix, while onWeightChoosed adds it; the picker
        // methods, saveInfo and subscribe read whichever form is present.
        mWeightView.setText(weight);
        mNicknameView.setText(nick);
    }

    final void onWeightChoosed(String weight) {
        // Only updates the display; nothing is saved until the user confirms Save.
        mWeightView.setText(weight + "公斤");
    }

    @ClickHandler(idStr = "loseweightsubscribe_iv_photo")
    private void onPhotoClicked(View v) {
    }

    @ClickHandler(idStr = "loseweightsubscribe_tv_weight")
    private void onWeightViewClicked(View v) {
        if (Build.VERSION.SDK_INT < 11) {
            showOldNumberPickerDialog();
        } else {
            showNumberPickderDialog();
        }
    }

    private void showNumberPickderDialog() {
        String text = mWeightView.getText().toString();
        String weight = "";
        // Example: 60.5公斤 becomes the start value 60.5; text without the suffix, or empty text, is
        // passed unchanged.
        if (!TextUtils.isEmpty(text) && text.contains("公斤")) {
            weight = text.replace("公斤", "");
        } else {
            weight = text;
        }
        SubscribeWeightPickerDialog numberPickerDialog = new SubscribeWeightPickerDialog(this,
                this, "299.9", "000.0", weight);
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
        showDialog(new WeightPickerDialogFragment(weight, new SubscribeWeightChoiceListener(this)
                ,new SubscribeWeightCancelListener(this)), DIALOG_WEIGHT);
    }

    /**
     * Stores the trimmed weight text (possibly with 公斤), the nickname and the photo path tag in
     * one call. SaveConfirmListener calls it before any network work, so the prefs change even if
     * subscribing fails.
     */
    final void saveInfo() {
        // 将缓存的信息保存
        UserProfilePrefs.setData(this, mWeightView.getText().toString().trim(), mNicknameView.getText()
                .toString().trim(), (String) mPhotoView.getTag());
    }

    @ClickHandler(idStr = "loseweightsubscribe_btn_save")
    private void onSave(View v) {
        // A blank weight or nickname shows a toast and returns, so no dialog opens and nothing is
        // sent.
        if (TextUtils.isEmpty(mWeightView.getText().toString().trim())) {
            showToast(R.string.loseweight_subscribe_need_weight);
            return;
        }
        if (TextUtils.isEmpty(mNicknameView.getText().toString().trim())) {
            showToast(R.string.loseweight_subscribe_need_nickname);
            return;
        }

        // The message quotes the weight text as displayed, and SaveConfirmListener proceeds only
        // when the clicked index is 0.
        showDialog(new AlertDialogFragment().setTitle("健康小助手")
                .setMessage(String.format("确定当前体重为%s？初始体重保存后不可修改", mWeightView.getText().toString()))
                .setButtons(getString(R.string.ok), getString(R.string.cancel))
                .setOnButtonClickListener(new SaveConfirmListener(this)), "");
    }

    final void subscribe(String tag) {
        // A null tag becomes empty, so with no photo the image URL is the online image host
        // followed by /media/ and nothing more; the weight and nickname are sent untrimmed.
        tag = (tag == null ? "" : tag);
        SubscribeCallback callback = new SubscribeCallback(this);
        HealthProgramSubscribeOperation op = new HealthProgramSubscribeOperation("1", String.valueOf(mProgram.getId()),
                HostManager.getInstance(getApplicationContext()).onlineImageHost() + "/media/" + tag,
                mWeightView.getText().toString(), mNicknameView.getText().toString(),
                callback);
        getScheduler().sendOperation(op);
    }
}
