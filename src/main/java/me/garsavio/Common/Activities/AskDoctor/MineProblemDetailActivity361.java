package me.garsavio.Common.Activities.AskDoctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Payment.ClinicAskAppendPayActivity;
import me.garsavio.Common.Activities.UserCenter.ProblemAssessActivity;
import me.garsavio.Common.Activities.UserCenter.Profile.PatientProfileEditActivity40;
import me.garsavio.Common.Data.LocalProblemPost;
import me.garsavio.Common.Data.PatientProfileInfo;
import me.garsavio.Common.Data.ProblemDetail;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Data.RemoteProblemPost;
import me.garsavio.Common.DataManager.PatientProfileManager;
import me.garsavio.Common.Debug.DebugMineProblemDetailActivity;
import me.garsavio.Common.Dialog.AlertDialogFragment;
import me.garsavio.Common.Dialog.CommitDoctorTypeDialog;
import me.garsavio.Common.Dialog.PatientSelectDialog;
import me.garsavio.Common.Dialog.PhotoTypeDialog;
import me.garsavio.Common.Network.GarsavioMediaUploaderNew;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations40.CreateFreeProblemOperation;
import me.garsavio.Common.Network.WebOperations40.CreateProblemContentOperation;
import me.garsavio.Common.Utility.ActivityUiUtils;
import me.garsavio.Common.Utility.CameraUtils;
import me.garsavio.Common.Utility.FileUtils;
import me.garsavio.Common.Utility.ImageDecoder;
import me.garsavio.Common.Utility.Logger;
import me.garsavio.Common.View.RecordButton;
import me.garsavio.Common.adapters.ProblemAdapter;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.NoTitleMarker;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's own problem: the conversation with the doctor, and the bar to add text, voice and
 * photos to it. An empty problem id starts a new problem. Posts not yet sent stay in
 * mLocalPosts; sent and failed ones in mSyncedPosts. Failed posts are kept as drafts in the
 * preferences "MineProblemDetailActivity361_unpost_problems", under the problem id.
 */
@LayoutId(idStr = "fragment_my_problem_detail")
@NoTitleMarker(url = "garsavio://register/select/")
public class MineProblemDetailActivity361 extends ProblemDetailActivity361 {

    private static final String LOCAL_POST_TITLE = "刚刚";
    private static final String SYNC_POST_TITLE = "刚刚";

    private static final int SYNCED_GROUP_ID = 2;
    private static final int LOCAL_GROUP_ID = 1;

    /** The legacy take-photo / album dialog. */
    private static final int PHOTO_CHOICE_DIALOG = 824;

    private static final String SHARE_PREF_UNPOST_PROBLEMS = MineProblemDetailActivity361.class.getSimpleName()
            + "_unpost_problems";

    private static final int CONTENT_LENGTH_THRESHOLD = 10;

    /**
     * On failure or success the whole pending batch moves into the synced list.
     */
    public abstract class PostOperationCallback implements WebOperation.OperationCallback {

        @Override
        public void operationExecutedFailed(WebOperation operation, Exception exception) {
            String msgType = "text";
            for (ProblemPost post : mLocalPosts) {
                ((LocalProblemPost) post).setSynchronized(false);
                post.setStatus(ProblemPost.STATUS_FAILED);
                if (!mSyncedPosts.contains(post)) {
                    mSyncedPosts.add(post);
                }
                if (post.getContentType() == ProblemPost.CONTENT_TYPE_AUDIO) {
                    msgType = "audio";
                } else if (post.getContentType() == ProblemPost.CONTENT_TYPE_IMAGE) {
                    msgType = "pic";
                }
            }

            Logger.logFlurry("SendAskContentFailed", "msg_type", msgType);
            mLocalPosts.clear();
            updateContentList();
            saveUnpostProblem();
        }

        @Override
        public void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
            mSyncedPosts.removeAll(mLocalPosts);
            for (ProblemPost post : mLocalPosts) {
                ((LocalProblemPost) post).setSynchronized(true);
                post.setStatus(ProblemPost.STATUS_DONE);
            }
            mSyncedPosts.addAll(mLocalPosts);
            mLocalPosts.clear();
            updateContentList();
            UserAccount.getUser(MineProblemDetailActivity361.this).appendProblem();
            processResponseData(result.getResponseContent());
            saveUnpostProblem();
        }

        protected abstract void processResponseData(Object fetchedData);
    }

    public final class UpdateProblemCallback extends PostOperationCallback {

        @Override
        protected final void processResponseData(Object fetchedData) {
            if ((getProblemStatus() == 2) || (getProblemStatus() == 8)) {
                if (getProblemStatus() == 8) {
                    // Any status but 0 and 8 lets loadDataList load.
                    setProblemStatus(1);
                }
                loadDataList(true, true);
            }
        }
    }

    public final class CreateProblemCallback extends PostOperationCallback {

        @Override
        protected final void processResponseData(Object fetchedData) {
            // Drafts were stored under the id before creation, so they are cleared first.
            clearUnpostProblem(getProblemId());
            CreateFreeProblemOperation.CreateFreeProblemResult result = (CreateFreeProblemOperation.CreateFreeProblemResult) fetchedData;
            setProblemId(result.problemId);
            // Any status but 0 and 8 lets loadDataList load.
            setProblemStatus(1);
            loadDataList(true, true);
        }
    }

    @ViewInject(idStr = "myproblem_edittext_content")
    EditText mEditText;

    @ViewInject(idStr = "myproblem_layout_edit")
    private LinearLayout mEditLayout;

    @ViewInject(idStr = "myproblem_button_record")
    private RecordButton mRecordBtn;

    @ViewInject(idStr = "myproblem_textview_problem_closed")
    private TextView mClosedText;

    @ViewInject(idStr = "myproblem_button_keyboard")
    private ImageButton mKeyboardBtn;

    @ViewInject(idStr = "myproblem_button_microphone")
    private ImageButton mMicrophoneBtn;

    @ViewInject(idStr = "myproblem_textview_alert")
    TextView mAlertTextView;

    /** Covers the screen while a voice post is recorded. */
    @ViewInject(idStr = "myproblem_view_empty")
    View mEmptyView;

    @ViewInject(idStr = "myproblem_layout_bottom_bar")
    protected FrameLayout mBottomFrame;

    @ViewInject(idStr = "myproblem_layout_post_bar")
    protected View mPostBar;

    @ViewInject(idStr = "myproblem_button_assess")
    private Button mAssessBtn;

    @ViewInject(idStr = "myproblem_button_ask_to_pay")
    private Button mPayBtn;

    @ViewInject(idStr = "myproblem_layout_patient_profile")
    protected View mProfileLayout;

    @ViewInject(idStr = "myproblem_button_patient_profile_ok")
    Button mSubmitProfileBtn;

    Drawable mDrawableMark;
    Drawable mDrawableWarning;

    /** "n", "g" or "q"; asked for with CommitDoctorTypeDialog before a new problem is sent. */
    protected String mDoctorType;

    protected ArrayList<ProblemPost> mLocalPosts = new ArrayList<ProblemPost>();
    protected ArrayList<ProblemPost> mSyncedPosts = new ArrayList<ProblemPost>();

    PatientProfileInfo mSelectedPatient;
    String mImageTitle;
    int mInteractiveCount;
    String mInteractiveString;
    View.OnClickListener mRelClickListener = new ProblemSearchClickListener(this);

    private int mLocalPostId;
    private View mAssessView = null;
    private View mReferenceView = null;
    private String mExceedFreeLimitStr = null;
    private String mSearchKey;
    private Uri mPhotoUri = null;

    private Sensor mProximitySensor;
    private SensorManager mSensorManager;
    private SensorEventListener mSensorEventListener;
    private AudioManager mAudioManager;

    private ListView getListView() {
        return mCommonListView.getListView();
    }

    /**
     * Resending moves the post back to the pending list; all pending posts are then sent.
     */
    final void Repost(ProblemPost post) {
        mSyncedPosts.remove(post);
        mLocalPosts.add(post);
        updateContentList();
        postContent();
    }

    /**
     * The first text of a new problem (status 0 or 8) needs at least 10 characters.
     */
    private boolean checkFirstTextPost(ProblemPost newPost) {
        if (isNewProblem() && (getProblemStatus() == 0 || getProblemStatus() == 8)) {
            return newPost.getContent().length() >= CONTENT_LENGTH_THRESHOLD;
        }
        return true;
    }

    private void clearUnpostProblem(String problemId) {
        getSharedPreferences(SHARE_PREF_UNPOST_PROBLEMS, Activity.MODE_PRIVATE).edit().remove(problemId).commit();
    }

    /**
     * Sends every pending post: a new problem is created for the clinic, else the posts are added
     * to the problem. A new problem first asks the doctor type when none is set.
     */
    protected void commitProblems() {
        WebOperation op;
        if (isNewProblem()) {
            if (TextUtils.isEmpty(mDoctorType)) {
                new CommitDoctorTypeDialog(this, new DoctorTypeCallback(this)).show();
                return;
            }
            op = new CreateFreeProblemOperation("", getClinicId(), mSelectedPatient, mDoctorType, mLocalPosts,
                    new CreateProblemCallback());
        } else {
            op = new CreateProblemContentOperation(getProblemId(), mLocalPosts, mSelectedPatient,
                    new UpdateProblemCallback());
        }
        getScheduler().sendOperation(op);
    }

    final void finishAddAudio(String localURI, int duration) {
        LocalProblemPost post = LocalProblemPost.LocalProblemAudioPost(String.format(Locale.CHINA, "%d", duration),
                localURI, mLocalPostId);
        post.setSynchronized(true);
        mLocalPostId++;
        mLocalPosts.add(post);
        updateContentList();
        postContent();
    }

    private void finishAddImage(Uri imageUri) {
        LocalProblemPost localPost = LocalProblemPost.LocalProblemImagePost(mImageTitle,
                ImageDecoder.imageUri2Path(this, imageUri), mLocalPostId);
        localPost.setSynchronized(true);
        mLocalPostId++;
        mLocalPosts.add(localPost);
        updateContentList();
        // A new problem sends its image together with the first text.
        if (isNewProblem() || getProblemStatus() == 8) {
            addMediaTips(getString(R.string.myproblem_desc_for_image), mDrawableWarning);
        } else {
            postContent();
        }
    }

    public void finishAddText(String content) {
        LocalProblemPost localPost = LocalProblemPost.LocaltProblemTextPost(content, mLocalPostId);
        localPost.setSynchronized(true);
        mLocalPostId++;
        mLocalPosts.add(localPost);
        updateContentList();
        postContent();
    }

    protected boolean isNewProblem() {
        return TextUtils.isEmpty(getProblemId());
    }

    /**
     * user_type, content_type, post_id and is_synchronized are required.
     */
    private LocalProblemPost jsonObject2LocalPost(JSONObject jsonObj) throws JSONException {
        LocalProblemPost post = new LocalProblemPost();
        post.setContent(jsonObj.optString("content"));
        post.setUserType(jsonObj.getInt("user_type"));
        post.setContentType(jsonObj.getInt("content_type"));
        post.setMediaURI(jsonObj.optString("media_uri"));
        post.setFormattedContent(jsonObj.optString("formatted_content"));
        post.setStatus(jsonObj.optInt("status"));
        post.setPostId(jsonObj.getInt("post_id"));
        post.setRemoteURI(jsonObj.optString("remote_uri"));
        post.setSynchronized(jsonObj.getBoolean("is_synchronized"));
        return post;
    }

    private JSONObject localPost2JSONObject(LocalProblemPost post) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("content", post.getContent());
        result.put("user_type", post.getUserType());
        result.put("content_type", post.getContentType());
        result.put("media_uri", post.getMediaURI());
        result.put("formatted_content", post.getFormattedContent());
        result.put("status", post.getStatus());
        result.put("post_id", post.getPostId());
        result.put("remote_uri", post.getRemoteURI());
        result.put("is_synchronized", post.isSynchronized());
        return result;
    }

    private ArrayList<ProblemPost> loadUnpostProblem() {
        ArrayList<ProblemPost> posts = new ArrayList<ProblemPost>();
        String jsonStr = getSharedPreferences(SHARE_PREF_UNPOST_PROBLEMS, Activity.MODE_PRIVATE)
                .getString(getProblemId(), null);
        if (jsonStr != null) {
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(jsonStr);
            } catch (JSONException exception) {
                exception.printStackTrace();
                return posts;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    posts.add(jsonObject2LocalPost(jsonArray.getJSONObject(i)));
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
        }
        return posts;
    }

    /**
     * Stores the posts not yet synchronized: failed ones and the pending ones.
     */
    final void saveUnpostProblem() {
        JSONArray jsonArray = new JSONArray();
        for (ProblemPost post : mSyncedPosts) {
            if (post instanceof LocalProblemPost && !((LocalProblemPost) post).isSynchronized()) {
                try {
                    jsonArray.put(localPost2JSONObject((LocalProblemPost) post));
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
        }
        for (ProblemPost post : mLocalPosts) {
            try {
                jsonArray.put(localPost2JSONObject((LocalProblemPost) post));
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        getSharedPreferences(SHARE_PREF_UNPOST_PROBLEMS, Context.MODE_PRIVATE).edit()
                .putString(getProblemId(), jsonArray.toString()).commit();
    }

    private void postContent() {
        runOnUiThread(new UploadPendingPostsTask(this));
    }

    final void uploadMedia(List<GarsavioMediaUploaderNew.MediaUploadTask> mediaTasks) {
        showDialog("正在上传", "uploading");
        GarsavioMediaUploaderNew.uploadMedia(mediaTasks, new ProblemUploadCallback(this), this);
    }

    /**
     * Shows a tip above the input bar.
     */
    final void addMediaTips(String text, Drawable leftIcon) {
        setAlertText(text, leftIcon, null);
        mAlertTextView.setVisibility(View.VISIBLE);
    }

    /**
     * A listener set by an earlier call is kept when null is passed; only the arrow is dropped.
     */
    protected void setAlertText(String text, Drawable leftIcon, View.OnClickListener listener) {
        mAlertTextView.setText(text);
        Drawable rightIcon = null;
        if (listener != null) {
            rightIcon = getResources().getDrawable(R.drawable.next);
            mAlertTextView.setOnClickListener(listener);
        }
        mAlertTextView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, rightIcon, null);
    }

    /**
     * Without local profiles the bar stays hidden until the remote list answers; an empty list
     * shows "add patient".
     */
    final void setPatientProfile() {
        ArrayList<PatientProfileInfo> patientProfiles = PatientProfileManager.getInstance().getLocalData();
        if (patientProfiles == null) {
            mProfileLayout.setVisibility(View.GONE);
            PatientProfileManager.getInstance().getRemoteData(this, new PatientProfilesCallback(this));
        } else {
            mProfileLayout.setVisibility(View.VISIBLE);
            if (patientProfiles.size() == 0) {
                TextView text = (TextView) mProfileLayout.findViewById(R.id.myproblem_textview_patient_profile);
                text.setText(R.string.add_patient);
            }
        }
    }

    final void showPatientInfo() {
        if (mSelectedPatient != null) {
            TextView patientInfo = (TextView) mProfileLayout.findViewById(R.id.myproblem_textview_patient_profile);
            patientInfo.setText(mSelectedPatient.getPatientName() + ",  " + mSelectedPatient.getGender() + ",  "
                    + mSelectedPatient.getPatientAge());
        }
    }

    final void showRepostDialog(ProblemPost post) {
        if (post instanceof LocalProblemPost) {
            AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.setTitle(getString(R.string.myproblem_resend)).setMessage(getString(R.string.myproblem_confirm_resend))
                    .setButtons(getString(R.string.myproblem_resend), getString(R.string.cancel))
                    .setOnButtonClickListener(new RepostDialogListener(this, post, dialog));
            showDialog(dialog, "");
        } else if (post instanceof RemoteProblemPost) {
            viewProblemPost(post);
        }
    }

    private View getAssessView() {
        if (mAssessView == null) {
            mAssessView = getLayoutInflater().inflate(R.layout.view_my_problem_assess_footer, null);
            mAssessView.setOnClickListener(new CommentClickListener2(this));
        }
        return mAssessView;
    }

    private View getReferenceView() {
        if (mReferenceView == null) {
            mReferenceView = getLayoutInflater().inflate(R.layout.view_my_problem_reference_footer, null);
        }
        return mReferenceView;
    }

    /** A non-null footer field means the footer is attached. */
    private void showAssessView(boolean show) {
        if (show) {
            if (mAssessView == null) {
                getListView().addFooterView(getAssessView());
            }
        } else if (mAssessView != null) {
            getListView().removeFooterView(mAssessView);
            mAssessView = null;
        }
    }

    private void showReferenceView(boolean show) {
        if (show) {
            if (mReferenceView == null) {
                getListView().addFooterView(getReferenceView());
            }
        } else if (mReferenceView != null) {
            getListView().removeFooterView(mReferenceView);
            mReferenceView = null;
        }
    }

    @ClickHandler(idStr = "myproblem_button_assess")
    protected void gotoComment(View v) {
        ActivityLauncher.openForResult(this, 261, ProblemAssessActivity.class,
                "f1", mProblemDetail.getProblemId(),
                "hp14", mProblemDetail.getProblemTitle(),
                "f4", mProblemDetail.getDoctorId(),
                "f5", mProblemDetail.getDoctorName());
    }

    @ClickHandler(idStr = "myproblem_button_ask_to_pay")
    protected void onPayBtnClicked(View v) {
        ActivityLauncher.openForResult(this, 288, ClinicAskAppendPayActivity.class,
                "f2", mProblemDetail.getClinicId(),
                "f1", getProblemId(),
                "g9", 6);
    }

    @ClickHandler(idStr = "myproblem_button_camara")
    protected void onCaramaClicked(View v) {
        new PhotoTypeDialog(this, R.style.cyDialogTheme, new PhotoTypeSelectListener(this)).show();
    }

    @ClickHandler(idStr = "myproblem_button_keyboard")
    protected void onKeyboardBtnClicked(View v) {
        mKeyboardBtn.setVisibility(View.INVISIBLE);
        mMicrophoneBtn.setVisibility(View.VISIBLE);
        mEditLayout.setVisibility(View.VISIBLE);
        mRecordBtn.setVisibility(View.INVISIBLE);
    }

    @ClickHandler(idStr = "myproblem_button_microphone")
    protected void onMicrophoneClicked(View v) {
        mEditText.clearFocus();
        ActivityUiUtils.hideSoftInput(this);
        mMicrophoneBtn.setVisibility(View.INVISIBLE);
        mKeyboardBtn.setVisibility(View.VISIBLE);
        mRecordBtn.setVisibility(View.VISIBLE);
        mEditLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * With no patient yet one is added; otherwise one is picked.
     */
    @ClickHandler(idStr = "myproblem_layout_patient_profile")
    protected void onProfileLayoutClick(View view) {
        ArrayList<PatientProfileInfo> patientProfiles = PatientProfileManager.getInstance().getLocalData();
        if (patientProfiles == null || patientProfiles.size() <= 0) {
            ActivityLauncher.openForResult(this, 144, PatientProfileEditActivity40.class);
        } else {
            PatientSelectDialog dialog = new PatientSelectDialog(this, R.style.cyDialogTheme);
            dialog.setOnSelectPatientListener(new PatientSelectListener(this));
            dialog.show();
            dialog.setPatientProfileInfoList(patientProfiles);
        }
    }

    /**
     * The patient's gender and age go out as a text post on a problem already asked.
     */
    @ClickHandler(idStr = "myproblem_button_patient_profile_ok")
    protected void onSubmitProfile(View view) {
        mSubmitProfileBtn.setVisibility(View.GONE);
        if (!isNewProblem() && getProblemStatus() != 8 && getProblemStatus() != 0 && mAdapter.getCount() != 0
                && mSelectedPatient != null) {
            finishAddText(mSelectedPatient.getGender() + ",  " + mSelectedPatient.getPatientAge());
            mProfileLayout.setVisibility(View.GONE);
        }
    }

    // 提问，发送按钮
    @ClickHandler(idStr = "myproblem_button_send")
    protected void onSendButtonClicked(View v) {
        String content = mEditText.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            LocalProblemPost post = LocalProblemPost.LocaltProblemTextPost(content, mLocalPostId);
            if (!checkFirstTextPost(post)) {
                addMediaTips(getString(R.string.myproblem_alert_content_too_short), mDrawableWarning);
                Logger.logFlurry("AskUsageAlert", "type", "text_short");
                return;
            }
            finishAddText(content);
            ActivityUiUtils.hideSoftInput(this);
            mAlertTextView.setVisibility(View.GONE);
            mEditText.setText("");
            mEditText.clearFocus();
        }
    }

    protected void selectPhoto() {
        CameraUtils.choosePhoto(this, 85);
    }

    /**
     * If no temp file can be made, the camera gets a null uri and the result's data is used.
     */
    protected void takePhoto() {
        mPhotoUri = null;
        try {
            mPhotoUri = Uri.fromFile(FileUtils.getTempImageFile());
        } catch (Exception e) {
            // mPhotoUri stays null
        }
        CameraUtils.takePhoto(this, 80, mPhotoUri);
    }

    @Override
    protected void loadDataList(boolean checkPrevious, boolean refresh) {
        // A problem with status 0 or 8 is not on the server yet.
        if (getProblemStatus() == 8 || getProblemStatus() == 0) {
            return;
        }
        super.loadDataList(checkPrevious, refresh);
    }

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        mDrawableWarning = getResources().getDrawable(R.drawable.myproblem_icon_bubble_warning);
        mDrawableMark = getResources().getDrawable(R.drawable.myproblem_icon_bubble_mark);

        mProfileLayout.setVisibility(View.GONE);
        mRecordBtn.setIndicatior((ViewGroup) findViewById(R.id.myproblem_layout_indicator));
        mRecordBtn.setRecordListener(new AudioRecordListener(this));
        getListView().setOnItemLongClickListener(new PostLongClickListener(this));
        getListView().setOnTouchListener(new TouchDismissListener(this));
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        ((ProblemAdapter) mAdapter).setOnWariningButtonClickListener(new RepostButtonClickListener(this));

        mEditText.setOnFocusChangeListener(new InputFocusListener(this));
        mEditText.addTextChangedListener(new AlertHidingTextWatcher2(this));

        // Prefilled text drops the drafts stored for this problem.
        if (mSearchKey != null) {
            mEditText.setText(mSearchKey);
            clearUnpostProblem(getProblemId());
        } else {
            mEditText.setText("");
        }

        // Statuses 0 and 8 are not loaded, so the panel is set up here.
        if (getProblemStatus() == 0 || getProblemStatus() == 8) {
            mCommonListView.getListView().setRefreshEnabled(false);
            setBottomPanel();
            mEditText.requestFocus();
            updateContentList();
            setPatientProfile();
        } else {
            mEditText.clearFocus();
        }

        getCYSupportActionBar().setNaviBtn("相关问题", null, mRelClickListener);
        setTitle(isNewProblem() ? "提出问题" : "提问详情");

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        mSensorEventListener = new ProximitySensorListener();

        // the posts of a new problem that failed to be sent last time
        if (isNewProblem()) {
            ArrayList<ProblemPost> posts = loadUnpostProblem();
            if (!posts.isEmpty()) {
                addMediaTips("上次问题未成功，可以进行重发或删除", mDrawableWarning);
                mSyncedPosts.addAll(posts);
                updateContentList();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The album (85) and the camera (80) go to the confirm screen, whose result (256) adds
        // the image.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 85)) {
            Intent intentToConfirm = new Intent(this, ConfirmPhotoActivity.class);
            intentToConfirm.setData(data.getData());
            startActivityForResult(intentToConfirm, 256);
        } else if ((resultCode == Activity.RESULT_OK) && (requestCode == 80)) {
            Uri imageUri = (data == null) ? null : data.getData();
            if (imageUri == null) {
                imageUri = mPhotoUri;
            }
            Intent intentToConfirm = new Intent(this, ConfirmPhotoActivity.class);
            intentToConfirm.setData(imageUri);
            startActivityForResult(intentToConfirm, 256);
        } else if ((resultCode == Activity.RESULT_OK) && (requestCode == 256)) {
            Uri imageUri = data.getData();
            if ((imageUri != null) && (!imageUri.equals(Uri.EMPTY))) {
                finishAddImage(imageUri);
            } else {
                Toast.makeText(this, R.string.save_image_fail, Toast.LENGTH_LONG).show();
            }
        } else if ((resultCode == Activity.RESULT_OK) && (requestCode == 144)) {
            mSelectedPatient = (PatientProfileInfo) data.getSerializableExtra("m8");
            showPatientInfo();
            mSubmitProfileBtn.setVisibility(View.VISIBLE);
            setPatientProfile();
        } else if (requestCode == 288) {
            if (resultCode == Activity.RESULT_OK) {
                // Paid: the post bar replaces the pay button.
                mExceedFreeLimitStr = null;
                setBottomPanel();
            }
        } else if (requestCode == 261) {
            if (resultCode == Activity.RESULT_OK) {
                // Rated: the problem is closed.
                setProblemStatus(7);
                setBottomPanel();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Pending photos would be lost: the user is asked before leaving.
     */
    @Override
    public void onBackPressed() {
        for (ProblemPost post : mLocalPosts) {
            if (post.getContentType() == ProblemPost.CONTENT_TYPE_IMAGE) {
                AlertDialogFragment dialog = new AlertDialogFragment();
                dialog.setTitle(getString(R.string.myproblem_has_unsent_post_title))
                        .setMessage(getString(R.string.myproblem_has_unsent_post_msg))
                        .setButtons(getString(R.string.myproblem_stay_here), getString(R.string.myproblem_drop_post))
                        .setOnButtonClickListener(new MineProblemDetailExitListener(this, dialog));
                showDialog(dialog, "");
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == PHOTO_CHOICE_DIALOG) {
            return new AlertDialog.Builder(this).setTitle(mImageTitle)
                    .setItems(new String[] {"拍照", "从相册中选取"}, new PhotoChoiceDialogListener(this)).create();
        }
        return super.onCreateDialog(id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mine_problem_detail_361, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_test) {
            ActivityLauncher.open(this, DebugMineProblemDetailActivity.class, "f1", getProblemId());
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSensorManager != null && mProximitySensor != null) {
            mSensorManager.registerListener(mSensorEventListener, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * "h0" is the problem status (0 when absent: a new problem); "z7" prefills the input.
     */
    @Override
    protected void parseExtras() {
        super.parseExtras();
        Bundle extras = getIntent().getExtras();
        setProblemStatus(extras != null && extras.containsKey("h0") ? extras.getInt("h0") : 0);
        if (extras != null) {
            mSearchKey = extras.getString("z7");
        }
    }

    @Override
    protected void parseProblemDetail(ProblemDetail problemDetail) {
        super.parseProblemDetail(problemDetail);
        mExceedFreeLimitStr = problemDetail.getExceedLimitStr();
        // The stored drafts of this problem replace the synced list.
        mSyncedPosts = loadUnpostProblem();
        mInteractiveCount = problemDetail.getInteractiveCount();
        mInteractiveString = problemDetail.getInteractiveString();
        // The profile bar shows while there is neither patient meta nor a doctor reply.
        if (problemDetail.hasPatientMeta() || hasDoctorReply()) {
            mProfileLayout.setVisibility(View.GONE);
        } else {
            mProfileLayout.setVisibility(View.VISIBLE);
        }
        mEditText.clearFocus();
    }

    /**
     * Status 0 shows the post bar, 5 the assess button, 7 the closed text; otherwise the pay
     * button while the free limit is passed, else the post bar.
     */
    @Override
    protected void setBottomPanel() {
        View view;
        if (mBottomFrame.getVisibility() != View.VISIBLE) {
            mBottomFrame.setVisibility(View.VISIBLE);
            mBottomFrame.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        }

        showAssessView(hasDoctorReply() && (getProblemStatus() != 7));
        showReferenceView(hasDoctorReply() && TextUtils.isEmpty(mExceedFreeLimitStr));
        switch (getProblemStatus()) {
            case 0:
                view = mPostBar;
                break;
            case 5:
                view = mAssessBtn;
                break;
            case 7:
                view = mClosedText;
                break;
            default:
                if (!TextUtils.isEmpty(mExceedFreeLimitStr)) {
                    view = mPayBtn;
                    showAssessView(true);
                    showReferenceView(false);
                } else {
                    view = mPostBar;
                    showAssessView(hasDoctorReply());
                    showReferenceView(hasDoctorReply());
                }
                break;
        }

        view.setVisibility(View.VISIBLE);
        // The frame holds exactly the chosen view.
        mBottomFrame.removeAllViews();
        mBottomFrame.addView(view);
        mBottomFrame.invalidate();
    }

    /**
     * The local posts follow the loaded ones in two trailing groups: the synced (sent or failed)
     * and the pending.
     */
    @Override
    protected void updateContentList() {
        super.updateContentList();

        ProblemAdapter adapter = (ProblemAdapter) mAdapter;
        for (int j = 0; j < 2; j++) {
            int groupCount = adapter.getGroupCount();
            if (groupCount > 0) {
                Object groupTag = adapter.getGroupTag(groupCount - 1);
                if (groupTag instanceof Integer) {
                    int groupId = ((Integer) groupTag).intValue();
                    if (groupId == SYNCED_GROUP_ID || groupId == LOCAL_GROUP_ID) {
                        adapter.removeGroupAt(groupCount - 1);
                    }
                }
            }
        }

        if (mSyncedPosts.size() > 0) {
            adapter.addGroup(SYNC_POST_TITLE, "", mSyncedPosts, SYNCED_GROUP_ID);
        }
        if (mLocalPosts.size() > 0) {
            adapter.addGroup(LOCAL_POST_TITLE, "", mLocalPosts, LOCAL_GROUP_ID);
        }
        if (adapter.getCount() > 0) {
            getListView().setAdapter(mAdapter);
            getListView().setSelection(adapter.getCount() - 1);
            getCYSupportActionBar().showNaviBtn(true);
        } else {
            getCYSupportActionBar().showNaviBtn(false);
        }
    }

    private final class ProximitySensorListener implements SensorEventListener {

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        /**
         * Near the ear the audio plays through the earpiece.
         */
        @Override
        public final void onSensorChanged(SensorEvent event) {
            if (event.values[0] == mProximitySensor.getMaximumRange()) {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
            } else {
                mAudioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        }
    }
}
