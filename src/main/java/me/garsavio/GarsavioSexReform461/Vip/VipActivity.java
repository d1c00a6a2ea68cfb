/*
 * Member-centre screen: it shows the stored user's portrait, display name and membership badge.
 * For members it adds a VipIntroFragment once and loads /api/vip/info/ behind the loading view.
 * Tapping the portrait opens a cropping photo picker whose image is scaled, uploaded and saved as
 * the new portrait; tapping the name opens a rename dialog. Both changes go through
 * UpdatePersonalInfoOperation as blocking operations. The next-step button opens
 * VipPaymentActivity with the chosen plan, and a successful return redraws the user and membership
 * views.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Data40.UserCenter.MyVipInfo;
import me.garsavio.Common.Data40.UserCenter.VipIntro;
import me.garsavio.Common.Dialog.ChoosePhotoDialogFragment;
import me.garsavio.Common.Fragment.Base.GarsavioLoadingFragment;
import me.garsavio.Common.Network.GarsavioMediaUploaderNew;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.Common.Utility.ImageDecoder;
import me.garsavio.Common.Utility.StringUtils;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

@LayoutId(id = R.layout.activity_vipcenter)
public class VipActivity extends CYDoctorNetworkActivity40 implements GarsavioLoadingFragment.RetryCallback {
    private static final String CHOOSE_PHOTO_DIALOG_TAG = "choos_photo_dialog";
    @ViewInject(id = R.id.vipcenter_tv_next)
    private TextView mTVNext;
    @ViewInject(id = R.id.vipcenter_tv_username)
    TextView mTVUsername;
    @ViewInject(id = R.id.vipcenter_tv_vip)
    private TextView mTVVip;
    @ViewInject(id = R.id.vipcenter_wiv_portrait)
    WebImageView mWIVPortrait;
    VipIntroFragment mVipIntroFragment;
    VipPayFragment mVipPayFragment;

    @ClickHandler(idStr="vipcenter_tv_next")
    private void gotoNextStep(View paramView) {
        // Request code 773 is the one onActivityResult checks, and the extras keys "g9" and "z13"
        // match the @ExtraBinding keys of mAlipayInfo and mVipIntro in VipPaymentActivity. The
        // plan is read from mVipPayFragment, so that fragment must be set when this runs.
        ActivityLauncher.openForResult(this, 773, VipPaymentActivity.class, "g9", mVipPayFragment.getCheckedAlipayInfo(), "z13", mVipPayFragment.getVipIntro());
    }

    private void initChoosePhotoDialog(ChoosePhotoDialogFragment cpdf) {
        cpdf.setPhotoCompletedCallback(new PhotoChooseListener(this));
    }

    final void modifyName(String name) {
        ModifyNameCallback callback = new ModifyNameCallback(this, this.getApplication(), name);
        // Null is passed for the photo here, and for the name in modifyPhoto, so each call carries
        // only the field being changed.
        UpdatePersonalInfoOperation operation = new UpdatePersonalInfoOperation(name, null, callback);
        // sendBlockOperation shows the given message while the update runs.
        this.getScheduler().sendBlockOperation(this, operation, this.getString(R.string.mytask_modifying_name));
    }

    final void modifyPhoto(String photoUrl) {
        PortraitUpdateCallback callback = new PortraitUpdateCallback(this, this.getApplication(), photoUrl);
        UpdatePersonalInfoOperation operation = new UpdatePersonalInfoOperation(null, photoUrl, callback);
        this.getScheduler().sendBlockOperation(this, operation, this.getString(R.string.mytask_modifying_photo));
    }

    @ClickHandler(idStr="vipcenter_wiv_portrait")
    private void onPhotoClicked(View paramView) {
        ChoosePhotoDialogFragment photoDialog = ChoosePhotoDialogFragment.getNewInstance();
        this.initChoosePhotoDialog(photoDialog);
        // The picked photo is cropped to 100 by 100 before PhotoChooseListener receives it.
        photoDialog.setNeedCrop(true, 100, 100);
        this.showDialog(photoDialog, "choos_photo_dialog");
    }

    @ClickHandler(idStr={"vipcenter_tv_username", "vipcenter_iv_edit"})
    private void onSetNameClicked(View paramView) {
        this.showDialog(new VipNameDialogFragment(this), "set_name");
    }

    private void showNotVipViews() {
        this.getLoadingFragment().showLoading();
        this.getScheduler().sendOperation(new JsonWebOperation("/api/vip/payment_info/", VipIntro.class, new String[0], G7HttpMethod.GET, new VipIntroCallback(this, this.getApplication())));
    }

    private void showUserInfoViews() {
        UserAccount user = UserAccount.getUser(this);
        // The default drawable is set first, so a user without an image URL still shows a portrait
        // and not an empty view.
        mWIVPortrait.setDefaultResourceId(R.drawable.default_doc_portrait);
        if (!TextUtils.isEmpty(user.getImage())) {
            this.mWIVPortrait.setImageURL(user.getImage(), this);
        }
        mTVUsername.setText(user.getDisplayName());
        // Three badge states: isVip gives the pink outline and the member text; not a member while
        // isNotVip is false gives the expired text; isNotVip gives the non-member text. The last
        // two both use gray.
        mTVVip.setBackgroundResource(user.isVip() ? R.drawable.pink_stroke : R.drawable.gray_stroke);
        if (user.isVip()) {
            mTVVip.setText("会员");
            mTVVip.setTextColor(this.getResources().getColor(R.color.sex_pink));
        } else if (!user.isNotVip()) {
            mTVVip.setText("已到期");
            mTVVip.setTextColor(this.getResources().getColor(R.color.sex_text_gray));
        } else {
            mTVVip.setText("非会员");
            mTVVip.setTextColor(this.getResources().getColor(R.color.sex_text_gray));
        }
    }

    private void showVipStateViews() {
        if (UserAccount.getUser(this).isVip()) {
            // For a member, the pay fragment reference is dropped and the next button hidden (8 is
            // View.GONE). The intro fragment is created and committed only on the first pass, so
            // retries and refreshes reuse it.
            this.mVipPayFragment = null;
            this.mTVNext.setVisibility(8);
            if (this.mVipIntroFragment == null) {
                this.mVipIntroFragment = new VipIntroFragment();
                this.getSupportFragmentManager().beginTransaction().replace(R.id.vip_intro_fragment, this.mVipIntroFragment).commit();
            }
            this.showVipViews();
        }
        else {
            // Non-members also get the next button hidden here.
            this.mTVNext.setVisibility(8);
        }
    }

    private void showVipViews() {
        this.getLoadingFragment().showLoading();
        // showLoading covers the content until VipInfoCallback handles the /api/vip/info/
        // response.
        this.getScheduler().sendOperation(new JsonWebOperation("/api/vip/info/", MyVipInfo.class, new String[0], G7HttpMethod.GET, new VipInfoCallback(this, this.getApplication())));
    }

    final void uploadAndModifyPhoto(String filePath) {
        // Scales the picked file to fit 200 by 200. An empty path from the scaler ends the method
        // quietly, with no dialog and no upload.
        String iconPath = ImageDecoder.scaleImageTo(filePath, 200, 200);
        if (!StringUtils.isEmpty(iconPath)) {
            PhotoUploadCallback callback = new PhotoUploadCallback(this);
            GarsavioMediaUploaderNew.MediaUploadTask task = new GarsavioMediaUploaderNew.MediaUploadTask(iconPath, 67);
            // The progress dialog is shown before the upload starts; PhotoUploadCallback is given
            // this activity for the follow-up.
            this.showProgressDialog(this.getString(R.string.uploading_hint));
            GarsavioMediaUploaderNew.uploadOneMedia(this, task, callback);
        }
        return;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the payment screen opened with code 773 redraws the views; cancels
        // and other request codes are ignored here.
        if (requestCode == 773 && resultCode == Activity.RESULT_OK) {
            this.showUserInfoViews();
            this.showVipStateViews();
        }
    }

    @Override
    protected void onContinueCreate(Bundle paramBundle) {
        super.onContinueCreate(paramBundle);
        // The loading view is hidden first so the user info shows at once; showVipStateViews shows
        // it again only when it starts a network load.
        this.getLoadingFragment().hide();
        this.showUserInfoViews();
        this.showVipStateViews();
        this.setTitle(R.string.vip_my);
    }

    public void onRetryClicked() {
        // Retrying reruns the membership check, which reloads the member info when the user is a
        // member.
        this.showVipStateViews();
    }
}
