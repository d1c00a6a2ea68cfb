/*
 * Form for asking a free question: the user types a description, may attach one photo and pick a
 * clinic, then submits from the action bar. On submit, a logged-out user goes to registration.
 * Otherwise the text is checked; if the image view's tag holds a photo URI, that photo is uploaded
 * first through PhotoUploadCallback. With no photo, CreateFreeProblemOperation is sent at once
 * with CreateProblemCallback. The image view's tag is the shared state for the chosen photo: the
 * delete handler clears it and onSubmit reads it.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Account.RegisterSelectionActivity;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Data.ClinicInfo;
import me.garsavio.Common.Dialog.ChoosePhotoDialogFragment;
import me.garsavio.Common.Dialog.ClinicListDialogFragment;
import me.garsavio.Common.Network.GarsavioMediaUploaderNew;
import me.garsavio.Common.Network.WebOperations40.CreateFreeProblemOperation;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

@me.garsavio.G7Annotation.Annotations.LayoutId(idStr = "activity_start_ask")
public class StartAskActivity extends CYDoctorNetworkActivity40 implements ClinicListDialogFragment.ClinicChooseListener {

    private static final String CHOOSE_PHOTO_DIALOG_TAG = "choos_photo_dialog";

    /**
     * -1 means no clinic. It is bound from the f2 extra, set by onClickClinic and reset by
     * onClickDeleteClinic.
     */
    @me.garsavio.G7Annotation.Annotations.ExtraBinding(key = "f2")
    private int mClinicId = -1;

    /**
     * Used only to prefill the clinic label in initClinicInfo.
     */
    @me.garsavio.G7Annotation.Annotations.ExtraBinding(key = "f3")
    private String mClinicName = "";

    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "start_ask_edit_content")
    protected EditText mContentEdit;

    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "start_ask_iv_image")
    WebImageView mImageView;

    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "start_ask_textview_clinic")
    protected TextView mClinicNameView;

    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "start_ask_imageview_chooseclinic")
    protected View mClinicIcon;

    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "start_ask_imageview_delete")
    protected View mDeleteView;

    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "start_ask_iv_delete_photo")
    private ImageView mDeletePhotoView;

    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "start_ask_tv_upload_photo")
    private TextView mUploadPhotoTextView;

    /**
     * Package-visible; it swaps the upload prompt for the photo and its delete button.
     */
    final void onPhotoSet() {
        mDeletePhotoView.setVisibility(View.VISIBLE);
        mUploadPhotoTextView.setVisibility(View.INVISIBLE);
        mImageView.setVisibility(View.VISIBLE);
    }

    @me.garsavio.G7Annotation.Annotations.ClickHandler(idStr = "start_ask_iv_delete_photo")
    private void onDeletePhoto(View v) {
        // Clearing the tag is what makes onSubmit skip the upload; the album icon restores the
        // empty placeholder.
        mImageView.setTag(null);
        mImageView.setImageResource(R.drawable.start_ask_icon_album);
        mDeletePhotoView.setVisibility(View.INVISIBLE);
        mUploadPhotoTextView.setVisibility(View.VISIBLE);
    }

    private void initChoosePhotoDialog(ChoosePhotoDialogFragment dialogFragment) {
        // The photo callback gets both this activity and the image view. The dialog also shows a
        // visibility notice with an icon.
        dialogFragment.setPhotoCompletedCallback(new PhotoSelectCallback(this, mImageView));
        dialogFragment.setMessage("您上传的照片只有解答您问题的医生可见")
                .setMessageDrawableLeft(getResources().getDrawable(R.drawable.myproblem_icon_safe));
    }

    @me.garsavio.G7Annotation.Annotations.ClickHandler(idStr = "start_ask_layout_upload_image")
    private void onUploadImage(View v) {
        ChoosePhotoDialogFragment dialogFragment = ChoosePhotoDialogFragment.getNewInstance();
        initChoosePhotoDialog(dialogFragment);
        showDialog(dialogFragment, CHOOSE_PHOTO_DIALOG_TAG);
    }

    private void initClinicInfo() {
        // Both a real id and a non-empty name are needed; with only one, the label keeps its
        // layout default.
        if (-1 != mClinicId && !TextUtils.isEmpty(mClinicName)) {
            mClinicNameView.setText(mClinicName);
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.start_ask_title);
        // The action bar's navigation button is the submit control, handled by
        // SubmitClickListener.
        getCYSupportActionBar().setNaviBtn(getString(R.string.start_ask_submit), new SubmitClickListener(this));
        initClinicInfo();
    }

    protected void createFreeProblem(String title, String question) {
        // mClinicId is passed as is, so -1 is sent when no clinic was picked. onSubmit always
        // passes null as the title.
        CreateFreeProblemOperation op = new CreateFreeProblemOperation(mClinicId, title, question,
                new CreateProblemCallback(this,question));
        getScheduler().sendBlockOperation(this, op, "正在提交问题");
    }

    @me.garsavio.G7Annotation.Annotations.ClickHandler(idStr = "start_ask_textview_clinic")
    protected void onClickChooseClinic(View v) {
        ClinicListDialogFragment dialog = new ClinicListDialogFragment();
        // The dialog reports the chosen clinic back through onClickClinic.
        dialog.setChooseClinicListener(this);
        showDialog(dialog, "");
    }

    @Override
    public void onClickClinic(ClinicInfo clinicInfo) {
        // Only the id is stored; mClinicName keeps the value from the extra.
        mClinicId = clinicInfo.getClinicId();
        mClinicNameView.setText(clinicInfo.getClinicName());
        mDeleteView.setVisibility(View.VISIBLE);
        mClinicIcon.setVisibility(View.GONE);
    }

    @me.garsavio.G7Annotation.Annotations.ClickHandler(idStr = "start_ask_imageview_delete")
    protected void onClickDeleteClinic(View v) {
        // Restores the same -1 no-clinic value that initClinicInfo checks.
        mClinicId = -1;
        mClinicNameView.setText("");
        mDeleteView.setVisibility(View.GONE);
        mClinicIcon.setVisibility(View.VISIBLE);
    }

    protected void onSubmit() {
        if (hasLoggedIn()) {
            // Trimmed before both checks, so spaces alone count as empty.
            String content = mContentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showToast(getString(R.string.problem_init_input_empty_msg));
                return;
            } else if (content.length() < 10) {
                showToast(getString(R.string.problem_init_input_short_msg));
                return;
            }

            // The tag is expected to hold a String URI or null; TextUtils.isEmpty treats both null
            // and empty as no photo.
            String uri = (String) mImageView.getTag();
            if (TextUtils.isEmpty(uri))
                createFreeProblem(null, content);
            else
                uploadImageAndCreateFreeProblem(uri, content);

        } else {
            ActivityLauncher.open(this, RegisterSelectionActivity.class);
        }
    }

    private void uploadImageAndCreateFreeProblem(String filePath, final String description) {
        PhotoUploadCallback callback = new PhotoUploadCallback(this, description);
        List<GarsavioMediaUploaderNew.MediaUploadTask> list = new ArrayList<GarsavioMediaUploaderNew.MediaUploadTask>();
        list.add(new GarsavioMediaUploaderNew.MediaUploadTask(filePath.replace("file://", ""), 67));
        // The description is handed to PhotoUploadCallback so that the question text is still
        // available when the upload returns.
        showProgressDialog();
        GarsavioMediaUploaderNew.uploadMedia(list, callback, this);
    }
}
