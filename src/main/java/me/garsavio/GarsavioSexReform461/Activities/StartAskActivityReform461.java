/*
 * Screen for writing a free question to a chosen clinic, optionally with one photo. Photo results
 * come back under request codes 85 and 80, where 80 is the camera request made by takePhoto. The
 * photo then goes through ConfirmPhotoActivity under 256 and is shown as a thumbnail whose view
 * tag holds its path; the preview screen under 82 removes it. submit checks login and text length,
 * then either creates the problem directly or uploads the photo first through
 * StartAskUploadCallback, which receives the text. mClinicId comes from the "f2" extra or defaults
 * to "-1", and is replaced whenever the clinic dialog reports a choice.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Fragments.AskDocHomeTabFragment;
import me.garsavio.Common.Activities.Account.RegisterActivity40;
import me.garsavio.Common.Activities.AskDoctor.ConfirmPhotoActivity;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Data.ClinicInfo;
import me.garsavio.Common.Dialog.ClinicListDialogFragment;
import me.garsavio.Common.Network.GarsavioMediaUploaderNew;
import me.garsavio.Common.Network.WebOperations40.CreateFreeProblemOperation;
import me.garsavio.Common.Utility.CameraUtils;
import me.garsavio.Common.Utility.FileUtils;
import me.garsavio.Common.Utility.ImageDecoder;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

@LayoutId(id = R.layout.activity_gendor_start_ask_reform461)
public class StartAskActivityReform461 extends CYDoctorNetworkActivity40 implements ClinicListDialogFragment.ClinicChooseListener {

    @ExtraBinding(key = "f2")
    private String mClinicId = "-1";

    @ViewInject(id = R.id.gendor_start_ask_clinic_tv)
    private TextView mClinicNameView;

    @ViewInject(id = R.id.gendor_start_ask_content_et)
    private EditText mContentView;

    @ViewInject(id = R.id.gendor_start_ask_before_up_pic_ll)
    private LinearLayout mBeforeUpPicModule;

    @ViewInject(id = R.id.gendor_start_ask_after_up_pic_fl)
    private FrameLayout mAfterUpPicModule;

    @ViewInject(id = R.id.gendor_start_ask_up_pic_iv)
    private ImageView mUploadPicView;

    @ViewInject(id = R.id.gendor_start_ask_select_pic_iv)
    private ImageView mSelectPicView;

    @ViewInject(id = R.id.gendor_start_ask_take_pic_iv)
    private ImageView mTakePicView;

    /**
     * Target file for the camera. It is kept in the saved instance state so the camera result can
     * still be found if this activity is recreated while the camera is open.
     */
    private File mCameraTempFile;

    /**
     * Resolves the picked image to a path. For 85 the path comes from the returned URI. For 80 it
     * comes from the returned URI if there is one, and otherwise from the temp file the camera
     * wrote to.
     */
    private void onChoosePhotoResult(int requestCode, Intent data) {
        String imagePath = null;
        if (requestCode == 85) {
            Uri imageUri = data.getData();
            imagePath = ImageDecoder.imageUri2Path(this, imageUri);
        } else if (requestCode == 80) {
            if (data != null && data.getData() != null) {
                Uri imageUri = data.getData();
                imagePath = ImageDecoder.imageUri2Path(this, imageUri);
            } else if (this.mCameraTempFile != null) {
                imagePath = this.mCameraTempFile.getPath();
            }
        }

        // An empty or missing path shows the failure toast and skips the confirmation screen.
        if (TextUtils.isEmpty(imagePath)) {
            uploadPicFailed();
            return;
        }

        // The path goes to ConfirmPhotoActivity under "j4"; its result under 256 brings the
        // confirmed path back under the same key.
        ActivityLauncher.openForResult(StartAskActivityReform461.this, 256, ConfirmPhotoActivity.class, "j4", imagePath);
    }

    /**
     * Clearing the tag makes submit skip the upload, and the layouts swap back to the picker
     * state.
     */
    private void onDeletePic(String newImagePath) {
        this.mUploadPicView.setTag(null);
        this.mBeforeUpPicModule.setVisibility(View.VISIBLE);
        this.mAfterUpPicModule.setVisibility(View.GONE);
    }

    private void onPicSet(String imagePath, Bitmap bitmap) {
        this.mBeforeUpPicModule.setVisibility(View.GONE);
        this.mAfterUpPicModule.setVisibility(View.VISIBLE);
        this.mUploadPicView.setImageBitmap(bitmap);
        // The tag is the only record of the chosen photo; submit and onClickDeletePic both read
        // it.
        this.mUploadPicView.setTag(imagePath);
    }

    private void onUploadPicSuccess(String imagePath) {
        // The thumbnail is decoded to the view's measured size; if decoding returns null, the
        // picker layout stays and no path is stored.
        Bitmap thumb = ImageDecoder.getThumb(imagePath, mUploadPicView.getMeasuredWidth(), mUploadPicView.getMeasuredHeight());
        if (thumb != null) {
            onPicSet(imagePath, thumb);
        }
    }

    /**
     * Checks run in order: login, then empty text, then a minimum of 10 characters after trimming;
     * "  hello  " trims to 5 characters and gets the short-message toast.
     */
    final void submit() {
        String content = this.mContentView.getText().toString().trim();

        if (!hasLoggedIn()) {
            ActivityLauncher.open(this, RegisterActivity40.class);
        } else if (TextUtils.isEmpty(content)) {
            showToast(R.string.gendor_start_ask_no_content);
        } else if (content.length() < 10) {
            showToast(getString(R.string.problem_init_input_short_msg));
        } else {
            // A tag set by onPicSet means a photo is attached, so it is uploaded before the
            // problem is created.
            String thumbPath = (String) this.mUploadPicView.getTag();
            if (TextUtils.isEmpty(thumbPath)) {
                createFreeProblem(null, content);
            } else {
                uploadImageAndCreateFreeProblem(thumbPath, content);
            }
        }
    }

    /**
     * A new temp file is made on each call, and any exception from creating it or starting the
     * camera is turned into a toast.
     */
    final void takePhoto() {
        try {
            this.mCameraTempFile = FileUtils.getTempImageFile();
            CameraUtils.takePhoto(StartAskActivityReform461.this, 80, Uri.fromFile(this.mCameraTempFile));
        } catch (Exception e) {
            e.printStackTrace();
            this.showToast(R.string.take_photo_errer);
        }
    }

    private void uploadImageAndCreateFreeProblem(String imagePath, String content) {
        StartAskUploadCallback uploadCallback = new StartAskUploadCallback(this, content);
        List<GarsavioMediaUploaderNew.MediaUploadTask> medias = new ArrayList<GarsavioMediaUploaderNew.MediaUploadTask>();
        medias.add(new GarsavioMediaUploaderNew.MediaUploadTask(imagePath.replace("file://", ""), 67));
        // The progress dialog is shown before the upload starts.
        showProgressDialog("正在上传图片");
        GarsavioMediaUploaderNew.uploadMedia(medias, uploadCallback, this);
    }

    private void uploadPicFailed() {
        showToast(R.string.gendor_bbs_start_post_pic_upload_error);
    }

    /**
     * mediaIds is null when no photo is attached; the blocking operation shows its own progress
     * text while the problem is created.
     */
    protected void createFreeProblem(String mediaIds, String content) {
        StartAskCreateProblemCallback createCallback = new StartAskCreateProblemCallback(this, content);
        CreateFreeProblemOperation createFreeProblemOperation
                = new CreateFreeProblemOperation(Integer.parseInt(mClinicId), mediaIds, content, createCallback);
        getScheduler().sendBlockOperation(this, createFreeProblemOperation, "正在提交问题");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK, such as a cancel, are ignored completely, and super sees only OK
        // results.
        if (resultCode == Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            if ((requestCode == 85) || (requestCode == 80)) {
                onChoosePhotoResult(requestCode, data);
            }

            if (requestCode == 256) {
                String newImagePath = data.getStringExtra("j4");
                onUploadPicSuccess(newImagePath);
            }

            // A return from the preview screen clears the photo whatever path it sends back.
            if (requestCode == 82) {
                String newImagePath = data.getStringExtra("j4");
                onDeletePic(newImagePath);
                return;
            }
        }
    }

    @Override
    public void onClickClinic(ClinicInfo clinicInfo) {
        // The clinic id is stored as a string so createFreeProblem can parse it later.
        mClinicId = "" + clinicInfo.getClinicId();
        mClinicNameView.setText(clinicInfo.getClinicName());
    }

    @ClickHandler(id = R.id.gendor_start_ask_delete_up_pic_iv)
    protected void onClickDeletePic(View v) {
        // Passes the current photo path under "j4"; the preview's result returns under request
        // code 82.
        ActivityLauncher.openForResult(StartAskActivityReform461.this, 82, BBSPhotoPreviewActivity.class,
                "j4", this.mUploadPicView.getTag());
    }

    @ClickHandler(id = R.id.gendor_start_ask_clinic_rl)
    protected void onClinicView(View v) {
        ClinicListDialogFragment dialog = new ClinicListDialogFragment();
        dialog.setChooseClinicListener(this);
        showDialog(dialog, "");
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // Restores the camera temp file so a camera result delivered after recreation can still
        // fall back to it.
        if (savedInstanceState != null) {
            this.mCameraTempFile = (File) savedInstanceState.getSerializable("mCameraTempFile");
        }
        this.setTitle(R.string.start_ask_title);
        this.getCYSupportActionBar().setImageView1(R.drawable.gendor_start_post_icon_submit,
                    new StartAskSubmitClickListener(this));
        this.getCYSupportActionBar().showImageView1(true);

        this.mSelectPicView.setOnClickListener(new StartAskChoosePhotoClickListener(this));
        this.mTakePicView.setOnClickListener(new StartAskTakePhotoClickListener(this));

        // When a clinic id arrived through the extra, its name is looked up in
        // AskDocHomeTabFragment.CLINIC_NAME_MAP using the id string as the key.
        if (!this.mClinicId.equals("-1")) {
            this.mClinicNameView.setText(AskDocHomeTabFragment.CLINIC_NAME_MAP.get(mClinicId));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera temp file, which onContinueCreate reads back.
        outState.putSerializable("mCameraTempFile", this.mCameraTempFile);
    }
}
