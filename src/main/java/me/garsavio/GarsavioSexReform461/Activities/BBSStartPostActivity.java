/*
 * Lets the user write a new forum topic or a reply, with an optional picture, and keeps an unsent
 * draft in preferences. A picture comes from the gallery (request 85) or the camera (request 80)
 * and is confirmed in another screen (request 256). Its path is then kept as the tag of
 * mUploadPicView, which onSubmit, onPause and the delete preview all read. Drafts are keyed per
 * user, topic and review in onResume, saved in onPause and read back through getCache. onSubmit
 * validates the input, then sends the post at once or uploads the picture first.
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Data.TopicDetail;
import me.garsavio.GarsavioSexReform461.operation.TopicAddOperation;
import me.garsavio.GarsavioSexReform461.operation.TopicReplyOperation;
import me.garsavio.Common.Activities.Account.RegisterActivity40;
import me.garsavio.Common.Activities.AskDoctor.ConfirmPhotoActivity;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Network.GarsavioMediaUploaderNew;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.Common.Utility.CameraUtils;
import me.garsavio.Common.Utility.FileUtils;
import me.garsavio.Common.Utility.ImageDecoder;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;

@LayoutId(id=R.layout.activity_gendor_bbs_start_post)
public class BBSStartPostActivity extends CYDoctorNetworkActivity40
{
    /**
     * Action bar title from the launching intent; onContinueCreate falls back to a string resource
     * when it is empty.
     */
    @ExtraBinding(key="d5")
    private String mActionBarTitle;

    @ViewInject(id=R.id.gendor_bbs_start_post_after_up_pic_fl)
    private FrameLayout mAfterUpPicModule;

    @ViewInject(id=R.id.gendor_bbs_start_post_before_up_pic_ll)
    private LinearLayout mBeforeUpPicModule;
    /**
     * Saved in onSaveInstanceState and restored in onContinueCreate, so onChoosePhotoResult can
     * still find the photo if the activity is recreated while the camera is open.
     */
    private File mCameraTempFile;

    @ViewInject(id=R.id.gendor_bbs_start_post_content_et)
    private EditText mEditContentView;

    @ViewInject(id=R.id.gendor_bbs_start_post_title_et)
    private EditText mEditTitleView;

    @ViewInject(id=R.id.gendor_bbs_start_post_select_pic_iv)
    private ImageView mSelectPicView;

    @ExtraBinding(key="hx1")
    int mTopicId = 0;

    @ViewInject(id=R.id.gendor_bbs_start_post_take_pic_iv)
    private ImageView mTakePicView;

    /**
     * Sent with a reply and made part of the draft key; -1 when the extra is absent.
     */
    @ExtraBinding(key="hx2")
    private int mReviewId = -1;

    @ViewInject(id=R.id.gendor_bbs_start_post_up_pic_iv)
    private ImageView mUploadPicView;

    /**
     * A non-empty value puts the screen into reply mode in onContinueCreate.
     */
    @ExtraBinding(key="hx3")
    private String mTitle = "";
    /**
     * True in reply mode; onSubmit uses it to choose between a reply and a new topic.
     */
    boolean mHasTitle = false;
    /**
     * Base preference key; onResume appends the user, topic and review when the user is logged in.
     */
    private String mCacheKey = "topic_content";
    /**
     * Set by clearCache so that onPause does not write the draft back after it was cleared.
     */
    private boolean isClearCache = false;

    public static TopicDetail.TopicReply sCacheReply = null;
    public static boolean sHasReplyCache = false;

    // The cached draft is stored as "title,content,picture path".
    private String[] getCache()
    {
        // An empty preference has no comma, so it comes back as a one-element array.
        String cache = (String)PreferenceUtil.get(this, this.mCacheKey, "");
        int first = cache.indexOf(',');
        int last = cache.lastIndexOf(',');
        // Example: "Hi,a,b,/x.jpg" has its first comma at 2 and its last at 6, which gives "Hi",
        // "a,b" and "/x.jpg"; with one comma or none, the plain split is returned.
        if ((first < 0) || (first == last))
            return cache.split(",");
        // The title ends at the first comma and the picture path starts after the last one, so
        // commas in the content stay in the content.
        return new String[] { cache.substring(0, first), cache.substring(first + 1, last), cache.substring(last + 1) };
    }

    private void onChoosePhotoResult(int requestCode, Intent data)
    {
        String path = null;
        // A gallery pick carries the image Uri in data.
        if (requestCode == 85)
            path = ImageDecoder.imageUri2Path(this, data.getData());
        else if (requestCode == 80)
        {
            // A Uri in the camera result is used when present; otherwise the path is that of the
            // temp file handed to the camera in takePhoto.
            if ((data != null) && (data.getData() != null))
                path = ImageDecoder.imageUri2Path(this, data.getData());
            else if (this.mCameraTempFile != null)
                path = this.mCameraTempFile.getPath();
        }
        // Also reached when a camera result has neither a Uri nor a temp file.
        if (TextUtils.isEmpty(path))
        {
            uploadPicFailed();
            return;
        }
        // A confirmed photo comes back to onActivityResult as request 256 under the same "j4" key.
        ActivityLauncher.openForResult(this, 256, ConfirmPhotoActivity.class, "j4", path);
    }

    private void onDeletePic(String path)
    {
        // A null tag is what onSubmit and onPause read as "no picture".
        this.mUploadPicView.setTag(null);
        this.mBeforeUpPicModule.setVisibility(View.VISIBLE);
        this.mAfterUpPicModule.setVisibility(View.GONE);
        // "null" marks the draft as having no picture, so onResume does not reload the removed
        // one.
        setCache(this.mEditTitleView.getText().toString(), this.mEditContentView.getText().toString(), "null");
    }

    private void onPicSet(String path, Bitmap bitmap)
    {
        this.mBeforeUpPicModule.setVisibility(View.GONE);
        this.mAfterUpPicModule.setVisibility(View.VISIBLE);
        this.mUploadPicView.setImageBitmap(bitmap);
        // The path kept here is read back by onSubmit, onPause and onClickDeletePic.
        this.mUploadPicView.setTag(path);
        setCache(this.mEditTitleView.getText().toString(), this.mEditContentView.getText().toString(), path);
    }

    private void onUploadPicSuccess(String path)
    {
        // The thumbnail is sized to the view's measured size; if decoding fails, nothing changes.
        Bitmap thumb = ImageDecoder.getThumb(path, this.mUploadPicView.getMeasuredWidth(), this.mUploadPicView.getMeasuredHeight());
        if (thumb != null)
            onPicSet(path, thumb);
    }

    private void setCache(String title, String content, String picPath)
    {
        // Null or empty becomes the "null" marker, which onResume skips.
        if (TextUtils.isEmpty(picPath))
            picPath = "null";
        PreferenceUtil.set(this, this.mCacheKey, title + "," + content + "," + picPath);
    }

    private void uploadBBSPIcAndStartPost(String picPath, String title, String content)
    {
        BBSStartPostUploadCallback callback = new BBSStartPostUploadCallback(this, title, content);
        List<GarsavioMediaUploaderNew.MediaUploadTask> tasks = new ArrayList<>();
        tasks.add(new GarsavioMediaUploaderNew.MediaUploadTask(picPath.replace("file://", ""), 67));
        // The progress dialog is shown before the upload starts; the callback receives the title
        // and content along with this activity.
        showProgressDialog("上传图片……");
        GarsavioMediaUploaderNew.uploadMedia(tasks, callback, this);
    }

    private void uploadPicFailed()
    {
        showToast(R.string.gendor_bbs_start_post_pic_upload_error);
    }

    // 80 is the camera request; 85 delivers a picked image, 256 a confirmed photo and 82 a deletion from the preview.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled results are ignored entirely, including the call to super.
        if (resultCode == Activity.RESULT_OK)
        {
            super.onActivityResult(requestCode, resultCode, data);
            if ((requestCode == 85) || (requestCode == 80))
                onChoosePhotoResult(requestCode, data);
            // Shows the confirmed photo as a thumbnail and records it in the draft.
            if (requestCode == 256)
                onUploadPicSuccess(data.getStringExtra("j4"));
            // The preview screen reports a deletion; onDeletePic does not use the path it is
            // given.
            if (requestCode == 82)
                onDeletePic(data.getStringExtra("j4"));
        }
    }

    final void clearCache()
    {
        // Set even when logged out, so onPause skips saving in both cases; the stored "null" has
        // no comma, so onResume finds one element and restores nothing.
        this.isClearCache = true;
        if (UserAccount.getUser(this).isLoggedIn())
            PreferenceUtil.set(this, this.mCacheKey, "null");
    }

    final void createBBSReply(String picture, String content)
    {
        // Topic and review ids come from the launching intent.
        getScheduler().sendOperation(new TopicReplyOperation(this.mTopicId, this.mReviewId, picture, content, new BBSStartPostReplyCallback(this)));
    }

    final void createBBSTopic(String picture, String title, String content)
    {
        getScheduler().sendOperation(new TopicAddOperation(title, content, picture, new BBSStartPostPreviewCallback(this)));
    }

    @ClickHandler(id=2131558560)
    protected void onClickDeletePic(View view)
    {
        // The current picture path goes to the preview; a deletion comes back as request 82.
        ActivityLauncher.openForResult(this, 82, BBSPhotoPreviewActivity.class, "j4", this.mUploadPicView.getTag());
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState)
    {
        super.onContinueCreate(savedInstanceState);
        if (TextUtils.isEmpty(this.mActionBarTitle))
            this.mActionBarTitle = getResources().getString(R.string.gendor_bbs_start_post_title);
        setTitle(this.mActionBarTitle);
        getCYSupportActionBar().setImageView1(R.drawable.gendor_start_post_icon_submit, new BBSStartPostSubmitClickListener(this));
        getCYSupportActionBar().showImageView1(true);
        this.mSelectPicView.setOnClickListener(new BBSStartPostChoosePhotoClickListener(this));
        this.mTakePicView.setOnClickListener(new BBSStartPostTakePhotoClickListener(this));
        // Brings back the camera file chosen before the activity was recreated.
        if (savedInstanceState != null)
            this.mCameraTempFile = ((File)savedInstanceState.getSerializable("mCameraTempFile"));
        this.mHasTitle = false;
        // Reply mode locks the title, prefixes it with the reply string and moves focus to the
        // content.
        if (!TextUtils.isEmpty(this.mTitle))
        {
            this.mEditTitleView.setEnabled(false);
            this.mEditTitleView.setText(getString(R.string.gendor_reply) + this.mTitle);
            this.mHasTitle = true;
            this.mEditContentView.setFocusable(true);
            this.mEditContentView.requestFocus();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // A null tag is saved as "null" by setCache.
        if ((UserAccount.getUser(this).isLoggedIn()) && (!this.isClearCache))
            setCache(this.mEditTitleView.getText().toString(), this.mEditContentView.getText().toString(), (String)this.mUploadPicView.getTag());
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reset on each resume so the suffix is not appended twice.
        this.mCacheKey = "topic_content";
        if (UserAccount.getUser(this).isLoggedIn())
        {
            // Example: user "u1", topic 7 and review -1 give "topic_contentu1_7_-1", so drafts for
            // different users and threads stay apart.
            this.mCacheKey = this.mCacheKey + UserAccount.getUser(this).getUsername() + "_" + this.mTopicId + "_" + this.mReviewId;
        }
        String[] cache = getCache();
        if ((cache != null) && (cache.length >= 2))
        {
            this.mEditTitleView.setText(cache[0]);
            this.mEditContentView.setText(cache[1]);
            // A stored picture goes through the same thumbnail path as a newly confirmed photo.
            if (!cache[2].equals("null"))
                onUploadPicSuccess(cache[2]);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mCameraTempFile", this.mCameraTempFile);
    }

    final void onSubmit()
    {
        if (this.mHasTitle)
            com.umeng.analytics.b.a(this, getString(R.string.umeng_start_post_click_topic));
        // Each early return below re-enables the submit icon so the user can tap it again.
        if (!hasLoggedIn())
        {
            ActivityLauncher.open(this, RegisterActivity40.class);
            getCYSupportActionBar().getImageView1().setEnabled(true);
            return;
        }
        String title = this.mEditTitleView.getText().toString().trim();
        String content = this.mEditContentView.getText().toString().trim();
        String picPath = (String)this.mUploadPicView.getTag();
        if (TextUtils.isEmpty(title))
        {
            showToast(R.string.gendor_bbs_start_post_please_input_title);
            getCYSupportActionBar().getImageView1().setEnabled(true);
            return;
        }
        // A post needs text or a picture; a title alone is rejected.
        if ((TextUtils.isEmpty(content)) && (TextUtils.isEmpty(picPath)))
        {
            showToast(R.string.gendor_bbs_start_post_please_input_content);
            getCYSupportActionBar().getImageView1().setEnabled(true);
            return;
        }
        // Without a picture the post is sent at once, as a reply or a topic depending on
        // mHasTitle.
        if (TextUtils.isEmpty(picPath))
        {
            if (this.mHasTitle)
                createBBSReply(null, content);
            else
                createBBSTopic(null, title, content);
            return;
        }
        uploadBBSPIcAndStartPost(picPath, title, content);
    }

    final void takePhoto()
    {
        try
        {
            // A new temp file is made for each shot and remembered for onChoosePhotoResult.
            this.mCameraTempFile = FileUtils.getTempImageFile();
            CameraUtils.takePhoto(this, 80, Uri.fromFile(this.mCameraTempFile));
        }
        catch (Exception e)
        {
            // Creating the file or starting the camera can throw; the user then sees a toast.
            e.printStackTrace();
            showToast(R.string.take_photo_errer);
        }
    }
}
