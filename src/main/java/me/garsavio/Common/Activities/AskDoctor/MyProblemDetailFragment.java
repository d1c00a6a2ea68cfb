/*
 * Drives the screen where a patient writes and follows up on their own question, turning typed
 * text, recorded audio and photos into local posts and sending them to the server. A new post goes
 * into mLocalPosts, then postContent either uploads its media first or calls commitProblems.
 * commitProblems creates a new problem or appends to an existing one, and the shared
 * PostOperationCallback moves the posts into mSyncedPosts as done or failed. Posts not yet
 * confirmed are written as a JSON array to shared preferences under the problem id, and
 * loadUnpostProblem reads them back into the list. mProblemStatus controls whether server loading
 * runs, which bottom bar is shown and which list footers appear. While the fragment is resumed, a
 * proximity sensor listener switches the audio mode.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.app.Activity;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.Common.Activities.Payment.ClinicAskAppendPayActivity;
import me.garsavio.Common.Activities.UserCenter.ProblemAssessActivity;
import me.garsavio.Common.Activities.UserCenter.Profile.PatientProfileEditActivity40;
import me.garsavio.Common.adapters.ProblemAdapter;
import me.garsavio.Common.Data.LocalProblemPost;
import me.garsavio.Common.Data.PatientProfileInfo;
import me.garsavio.Common.Data.ProblemDetail;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Data.RemoteProblemPost;
import me.garsavio.Common.DataManager.PatientProfileManager;
import me.garsavio.Common.Debug.DebugMineProblemDetailActivity;
import me.garsavio.Common.Dialog.AlertDialogFragment;
import me.garsavio.Common.Dialog.ChoiceDialogFragment;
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
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.NoTitleMarker;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on ProblemDetailFragment and overrides its loading, detail parsing, bottom panel and list
 * building to add a composer on top of the server thread.
 */
@LayoutId(idStr = "fragment_my_problem_detail")
@UrlRoute(url = "garsavio://problem/mine/")
@NoTitleMarker(url = "garsavio://register/select/")
public class MyProblemDetailFragment extends ProblemDetailFragment {

    /** The Constant LOCAL_POST_TITLE. */
    private static final String LOCAL_POST_TITLE = "刚刚";

    /** The Constant SYNC_POST_TITLE. */
    private static final String SYNC_POST_TITLE = "刚刚";

    /**
     * Handles the outcome for both the create and the append operation; subclasses only supply
     * processResponseData, which runs after the posts have already been moved into mSyncedPosts.
     */
    public abstract class PostOperationCallback implements WebOperation.OperationCallback {

        @Override
        public void operationExecutedFailed(WebOperation operation, Exception exception) {
            // msgType ends up as the type of the last media post in the batch. For example, posts
            // [text, image, text] give "pic", because text posts never change the value; a
            // text-only batch stays "text".
            String msgType = "text";
            for (ProblemPost post : mLocalPosts) {
                ((LocalProblemPost)post).setSynchronized(false);
                post.setStatus(ProblemPost.STATUS_FAILED);
                // A post that was resent through Repost may already be in the synced list, so the
                // check keeps it from being listed twice.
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
            // mLocalPosts is cleared before saving, so the failed posts are stored only through
            // the synced-list pass of saveUnpostProblem, which picks them up by their false flag.
            mLocalPosts.clear();
            updateContentList();
            saveUnpostProblem();

        }

        @Override
        public void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
            // removeAll followed by addAll keeps each post in the synced list once, even when a
            // resent post was still in it.
            mSyncedPosts.removeAll(mLocalPosts);

            int count = mLocalPosts.size();
            ProblemPost post;
            // Walks the batch from the last index down to 0; for three posts it visits indexes 2,
            // 1 and 0, marking each one synchronized and done.
            for (post = null; count > 0; count = count - 1) {
                post = mLocalPosts.get(count - 1);
                ((LocalProblemPost)post).setSynchronized(true);
                post.setStatus(ProblemPost.STATUS_DONE);
            }

            mSyncedPosts.addAll(mLocalPosts);
            mLocalPosts.clear();
            updateContentList();
            UserAccount.getUser(getActivity()).appendProblem();
            // processResponseData runs before saveUnpostProblem, so when a problem is created the
            // new id is already set and the save is written under that key. The sent posts now
            // have a true flag and are left out of the saved array.
            processResponseData(result.getResponseContent());
            saveUnpostProblem();
        }

        /**
         * Process response data.
         * 
         * @param fetchedData
         *            the fetched data
         */
        protected abstract void processResponseData(Object fetchedData);

    }

    /** The Class UpdateProblemCallback. */
    public final class UpdateProblemCallback extends PostOperationCallback {

        @Override
        protected final void processResponseData(Object fetchedData) {
            // Only statuses 2 and 8 trigger a reload after an append; any other status keeps the
            // current list as it is.
            if ((mProblemStatus == 2) || (mProblemStatus == 8)) {
                if (mProblemStatus == 8) {
                    // Any status other than 0 or 8 lets loadDataList load.
                    mProblemStatus = 1;
                }
                loadDataList(true, true);
            }
        }

    }

    /** The Class CreateProblemCallback. */
    public final class CreateProblemCallback extends PostOperationCallback {

        @Override
        protected final void processResponseData(Object fetchedData) {
            // Drops the stored entry kept under the id used before the server assigned one, then
            // adopts the returned id so later sends append to this problem.
            clearUnpostProblem(getProblemId());
            CreateFreeProblemOperation.CreateFreeProblemResult result = (CreateFreeProblemOperation.CreateFreeProblemResult)fetchedData;
            setProblemId(result.problemId);
            // Status 1 lets the reload through the guard in loadDataList, which returns early for
            // 0 and 8.
            mProblemStatus = 1;
            MyProblemDetailFragment.this.loadDataList(true, true);
        }
    }

    /**
     * Bound from the "f1" extra. isNewProblem treats it as new while it is empty, and
     * CreateProblemCallback fills it in once the server creates the problem.
     */
    @ExtraBinding(key = "f1")
    private String mProblemId;

    /**
     * Read from the "z7" argument in parseExtras. When present, initView puts it into the editor
     * and clears the stored unsent posts.
     */
    private String mSearchKey;

    @ViewInject(idStr = "myproblem_button_send")
    private ImageView mSendBtn;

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

    Drawable mDrawableMark;
    Drawable mDrawableWarning;

    @ViewInject(idStr = "myproblem_layout_bottom_bar")
    private FrameLayout mBottomFrame;

    @ViewInject(idStr = "myproblem_layout_post_bar")
    private View mPostBar;

    @ViewInject(idStr = "myproblem_button_assess")
    private Button mAssessBtn;

    @ViewInject(idStr = "myproblem_button_ask_to_pay")
    private Button mPayBtn;

    /**
     * Bound from the "f2" extra and passed only to the create operation.
     */
    @ExtraBinding(key = "f2")
    private int mClinicId;

    /**
     * Counter for local post ids. It increases after each real post is created, so posts made in
     * this fragment get distinct ids, starting from 0.
     */
    private int mLocalPostId;

    /**
     * Posts in the batch being sent right now, shown as their own adapter group after the synced
     * group.
     */
    protected ArrayList<ProblemPost> mLocalPosts = new ArrayList<ProblemPost>();

    /**
     * Posts that have been through a send attempt (done or failed), plus posts restored from
     * preferences. parseProblemDetail replaces this list as a whole.
     */
    protected ArrayList<ProblemPost> mSyncedPosts = new ArrayList<ProblemPost>();

    /**
     * Group tags that updateContentList uses to find and remove the two groups it adds itself.
     */
    private static final int SYNCED_GROUP_ID = 2;

    private static final int LOCAL_GROUP_ID = 1;

    /** The m assess view. */
    private View mAssessView = null;

    /** The m reference view. */
    private View mReferenceView = null;

    /**
     * Taken from the problem detail. When it is non-empty, the default bottom panel shows the pay
     * button instead of the post bar; a successful pay result clears it.
     */
    private String mExceedFreeLimitStr = null;

    /**
     * Stays -1 until parseExtras or parseProblemDetail sets it. The values 0 and 8 mean composing:
     * loading is skipped, and initView builds the bottom panel and editor right away.
     */
    private int mProblemStatus = -1;

    private static final String SHARE_PREF_PREFIX = MyProblemDetailFragment.class.getSimpleName();

    /**
     * Name of the preferences file, built from the class's simple name; each key in it is a
     * problem id and each value is a JSON array of posts.
     */
    private static final String SHARE_PREF_UNPOST_PROBLEMS = SHARE_PREF_PREFIX + "_unpost_problems";

    /**
     * Used by checkFirstTextPost: a 9-character first message is rejected and a 10-character one
     * is accepted.
     */
    private static final int CONTENT_LENGTH_THRESHOLD = 10;

    /** The m photo uri. */
    private Uri mPhotoUri = null;

    @ViewInject(idStr = "myproblem_layout_patient_profile")
    private View mProfileLayout = null;

    /**
     * The button is hidden in every case, but the patient's gender and age are sent as a text post
     * only for an existing problem whose status is neither 0 nor 8 and whose list already has
     * items.
     */
    @ClickHandler(idStr = "myproblem_button_patient_profile_ok")
    protected void onSubmitProfile(View view) {
        mSubmitProfileBtn.setVisibility(View.GONE);
        if (!isNewProblem() && mProblemDetail.getProblemStatus() != 8
                && mProblemDetail.getProblemStatus() != 0
                && mAdapter.getCount() != 0) {
            finishAddText(mSelectedPatient.getGender() + ",  " + mSelectedPatient.getPatientAge());
            mProfileLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Set from the profile editor's result (request 144) and sent with both the create and the
     * append operation.
     */
    private PatientProfileInfo mSelectedPatient;

    @ViewInject(idStr = "myproblem_button_patient_profile_ok")
    private Button mSubmitProfileBtn;

    private Sensor mProximitySensor;

    private SensorManager mSensorManager;

    private SensorEventListener mSensorEventListener;

    private AudioManager mAudioManager;

    /** The m image title. */
    private String mImageTitle;

    private static final String DIALOG_TAG_CHOOSE_PHOTO = "choose_photo";

    int mInteractiveCount;

    String mInteractiveString;

    /**
     * Long-press handling for list items, attached to the list in initView.
     */
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new MyProblemLongClickListener(this);

    /**
     * Repost.
     * 
     * @param post
     *            the post
     */
    final void Repost(ProblemPost post) {
        // Moving the post from the synced list back into the local batch means postContent sends
        // it again together with anything else still pending.
        mSyncedPosts.remove(post);
        mLocalPosts.add(post);
        updateContentList();
        postContent();

    }

    /**
     * Checks that the first text post of a new problem is not too short.
     * 
     * @param newPost
     *            the new post
     * @return true, if the post may be sent
     */
    private boolean checkFirstTextPost(ProblemPost newPost) {
        // Rejects a post only when the problem is new, the detail status is 0 or 8, and the text
        // is under 10 characters; for example, "headache" (8 characters) is refused in that case.
        // Replies to an existing problem are never limited.
        boolean result = true;
        if (isNewProblem()) {
            if ((mProblemDetail.getProblemStatus() == 0 || mProblemDetail.getProblemStatus() == 8)
                    && (newPost.getContent().length() < CONTENT_LENGTH_THRESHOLD)) {
                result = false;
            }
        }
        return result;
    }

    private void clearUnpostProblem(String problemId) {
        SharedPreferences prefs = getActivity().getSharedPreferences(SHARE_PREF_UNPOST_PROBLEMS, Activity.MODE_PRIVATE);
        // commit writes the removal synchronously before returning.
        prefs.edit().remove(problemId).commit();
    }

    /**
     * Commit problems.
     */
    final void commitProblems() {
        WebOperation op;
        // With no problem id yet, the whole batch goes to a create operation with
        // CreateProblemCallback; otherwise it is appended to the existing problem with
        // UpdateProblemCallback. Both send every post in mLocalPosts.
        if (TextUtils.isEmpty(getProblemId())) {
            op = new CreateFreeProblemOperation("", getClinicId(), mSelectedPatient, "n", mLocalPosts, new CreateProblemCallback());
        } else {
            op = new CreateProblemContentOperation(getProblemId(), mLocalPosts, mSelectedPatient, new UpdateProblemCallback());
        }
        getScheduler().sendOperation(op);
    }

    /**
     * Deal with the audio content.
     * 
     * @param localURI
     *            the local uri
     * @param duration
     *            the duration
     */
    final void finishAddAudio(String localURI, int duration) {
        // The duration becomes the post content as a plain decimal, for example 12 gives "12"; the
        // recorded file's URI becomes the media. The post is sent right away, together with any
        // held posts.
        LocalProblemPost post = LocalProblemPost.LocalProblemAudioPost(String.format(Locale.CHINA, "%d", duration), localURI, mLocalPostId);
        post.setSynchronized(true);
        mLocalPostId++;
        mLocalPosts.add(post);

        updateContentList();
        postContent();
    }

    /**
     * Finish add image.
     * 
     * @param imageUri
     *            the image uri
     */
    private void finishAddImage(Uri imageUri) {
        // The image post's content is mImageTitle, and its media is the file path resolved from
        // the chosen URI.
        LocalProblemPost localPost = LocalProblemPost.LocalProblemImagePost(mImageTitle,
                ImageDecoder.imageUri2Path(getActivity(), imageUri), mLocalPostId);
        localPost.setSynchronized(true);
        mLocalPostId++;
        mLocalPosts.add(localPost);
        updateContentList();
        // For a new problem or status 8, the image waits in mLocalPosts and the alert asks for a
        // description. postContent sends the whole batch, so the image goes out with the next text
        // or audio post.
        if (isNewProblem() || mProblemStatus == 8) {
            setAlertText(R.string.myproblem_desc_for_image, mDrawableWarning);
            mAlertTextView.setVisibility(View.VISIBLE);
        } else {
            postContent();
        }
    }

    /**
     * Checks if the content valid.
     * 
     * @return true, if the content is valid.
     */
    @Deprecated
    private boolean isContentValid() {
        // At status 0, content counts as valid when the summed text length is over 10 or any audio
        // or image post is present. For example, texts of 6 and 5 characters (11) pass, while 5
        // and 5 (10) do not. Every other status is valid.
        boolean isValid = false;
        if (mProblemStatus == 0) {
            int textLength = 0;
            boolean hasMedia = false;
            for (int i = 0; i < mLocalPosts.size(); i++) {
                LocalProblemPost post = (LocalProblemPost)mLocalPosts.get(i);
                if ((post.getContentType() == ProblemPost.CONTENT_TYPE_AUDIO) || (post.getContentType() == ProblemPost.CONTENT_TYPE_IMAGE)) {
                    hasMedia = true;
                } else {
                    textLength += post.getContent().length();
                }
            }

            if ((textLength > 10) || (hasMedia)) {
                isValid = true;
            }
        } else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Checks if is new problem.
     * 
     * @return true, if is new problem
     */
    final boolean isNewProblem() {
        // Used throughout to choose between create and append, the title, the image hold and the
        // restore of unsent posts.
        return TextUtils.isEmpty(getProblemId());
    }

    /**
     * Reverses localPost2JSONObject. user_type, content_type, post_id and is_synchronized are read
     * with get*, so a missing key throws and loadUnpostProblem skips that entry; the other fields
     * fall back to empty text or 0.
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

    /**
     * Returns an empty list when nothing is stored under the current id or the stored text is not
     * a JSON array. An entry that fails to convert is skipped on its own, so the other entries are
     * still restored.
     */
    private ArrayList<ProblemPost> loadUnpostProblem() {
        ArrayList<ProblemPost> posts = new ArrayList<ProblemPost>();
        SharedPreferences sharedPref = getActivity().getSharedPreferences(SHARE_PREF_UNPOST_PROBLEMS, Activity.MODE_PRIVATE);
        String jsonStr = sharedPref.getString(getProblemId(), null);
        if (jsonStr != null) {
            sharedPref.edit().remove(getProblemId());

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
     * The key names here must match jsonObject2LocalPost, or stored posts cannot be read back.
     */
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

    /**
     * Deal with the post content.
     */
    private void postContent() {
        // Every post in the batch, including held images, is marked as sending. Only audio and
        // image posts without a remote URI are queued for upload, so media that already has a
        // remote URI is not uploaded again. If nothing needs uploading, the batch is committed
        // directly.
        ArrayList<GarsavioMediaUploaderNew.MediaUploadTask> uploadTasks = new ArrayList<GarsavioMediaUploaderNew.MediaUploadTask>();
        for (int i = 0; i < mLocalPosts.size(); i++) {
            LocalProblemPost post = (LocalProblemPost)mLocalPosts.get(i);
            post.setStatus(ProblemPost.STATUS_SENDING);
            if (((post.getContentType() == ProblemPost.CONTENT_TYPE_AUDIO) || (post.getContentType() == ProblemPost.CONTENT_TYPE_IMAGE))
                    && (TextUtils.isEmpty(post.getRemoteURI()))) {
                uploadTasks.add(new GarsavioMediaUploaderNew.MediaUploadTask(post.getMediaURI(), post.getContentType()));
            }
        }
        if (uploadTasks.size() > 0) {
            uploadMedia(uploadTasks);
        } else {
            commitProblems();
        }
        // Refreshes the list after the status change so the posts show as sending.
        updateContentList();
    }

    // saves every post that has not been synchronized yet
    final void saveUnpostProblem() {
        // The array gets two sources: synced local posts whose flag is false (failed or restored
        // ones, while remote posts are skipped), then every post in the current batch whose flag
        // is not checked. It replaces the stored value under the current id, so after a fully
        // successful send it becomes an empty array and nothing is restored later.
        JSONArray jsonArray = new JSONArray();
        for (ProblemPost post : mSyncedPosts) {
            if (post instanceof LocalProblemPost) {
                LocalProblemPost localPost = (LocalProblemPost)post;
                if (!localPost.isSynchronized()) {
                    try {
                        jsonArray.put(localPost2JSONObject(localPost));
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }

        for (ProblemPost post : mLocalPosts) {
            LocalProblemPost localPost = (LocalProblemPost)post;
            try {
                jsonArray.put(localPost2JSONObject(localPost));
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        getActivity().getSharedPreferences(SHARE_PREF_UNPOST_PROBLEMS, Context.MODE_PRIVATE).edit().putString(getProblemId(), jsonArray.toString())
                .commit();

    }

    private void setAlertText(int stringId, Drawable leftIcon) {
        setAlertText(getString(stringId), leftIcon);
    }

    void setAlertText(String text, Drawable leftIcon) {
        setAlertText(text, leftIcon, null);
    }

    /**
     * A right arrow icon and a click listener are added only when a listener is given; the left
     * icon marks the kind of alert.
     */
    private void setAlertText(String text, Drawable leftIcon, android.view.View.OnClickListener listener) {
        mAlertTextView.setText(text);
        Drawable rightIcon = null;
        if (listener != null) {
            rightIcon = getResources().getDrawable(R.drawable.next);
            mAlertTextView.setOnClickListener(listener);
        }
        mAlertTextView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, rightIcon, null);

    }

    /**
     * Sets the patient profile.
     */
    final void setPatientProfile() {

        // With no cached profiles, the section stays hidden while they are fetched through
        // PatientProfileCallback. A cached list shows the section, and an empty one changes its
        // label to the add-patient prompt.
        ArrayList<PatientProfileInfo> patientProfiles = PatientProfileManager.getInstance().getLocalData();
        if (patientProfiles == null) {
            mProfileLayout.setVisibility(View.GONE);
            PatientProfileManager.getInstance().getRemoteData(getActivity(), new PatientProfileCallback(this));
        } else {
            mProfileLayout.setVisibility(View.VISIBLE);
            if (patientProfiles.size() == 0) {
                TextView text = (TextView)mProfileLayout.findViewById(R.id.myproblem_textview_patient_profile);
                text.setText(R.string.add_patient);
            }
        }
    }

    /**
     * Show patient info.
     */
    private void showPatientInfo() {
        // Shows the selected patient as name, gender and age, each separated by a comma and two
        // spaces; it does nothing when no patient is chosen.
        if (mSelectedPatient != null) {
            TextView patientInfo = (TextView)mProfileLayout.findViewById(R.id.myproblem_textview_patient_profile);
            patientInfo.setText(mSelectedPatient.getPatientName() + ",  " + mSelectedPatient.getGender() + ",  "
                    + mSelectedPatient.getPatientAge());
        }
    }

    /**
     * Show reference view.
     * 
     * @param show
     *            the show
     */
    private void showReferenceView(boolean show) {
        // A non-null mReferenceView doubles as the "footer attached" flag. Removing the footer
        // sets it to null, so the next show inflates a new view instead of adding the old one
        // twice.
        if (show) {
            if (mReferenceView == null) {
                getListView().addFooterView(getReferenceView());
            }
        } else {
            if (mReferenceView != null) {
                getListView().removeFooterView(mReferenceView);
                mReferenceView = null;
            }
        }
    }

    /**
     * Show repost dialog.
     * 
     * @param post
     *            the post
     */
    final void showRepostDialog(ProblemPost post) {
        // A local post asks for confirmation before it is resent, a remote post opens its detail
        // view, and any other post type is ignored.
        if (post instanceof LocalProblemPost) {
            AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.setTitle(getString(R.string.myproblem_resend)).setMessage(getString(R.string.myproblem_confirm_resend))
                    .setButtons(getString(R.string.myproblem_resend), getString(R.string.cancel))
                    .setOnButtonClickListener(new RepostConfirmListener(this, post, dialog)).show(getActivity().getSupportFragmentManager(), "");
        } else if (post instanceof RemoteProblemPost) {
            viewProblemPost(post);
        }
    }

    /**
     * Upload the media.
     * 
     * @param mediaTasks
     *            the media tasks
     */
    private void uploadMedia(List<GarsavioMediaUploaderNew.MediaUploadTask> mediaTasks) {
        // The upload callback receives the result for the whole list of tasks.
        GarsavioMediaUploaderNew.uploadMedia(mediaTasks, new MediaUploadCallback(this), getActivity());
    }

    /**
     * Returns true only when the pending batch contains an image, showing a stay-or-drop dialog in
     * that case. A batch with only text or audio, or an empty batch, returns false without a
     * dialog.
     */
    public boolean alertUnpostProblem() {
        boolean result = false;
        if (mLocalPosts.size() > 0) {
            for (int i = 0; i < mLocalPosts.size(); i++) {
                if (mLocalPosts.get(i).getContentType() == ProblemPost.CONTENT_TYPE_IMAGE) {
                    result = true;
                    break;
                }
            }
            if (result) {
                AlertDialogFragment dialog = new AlertDialogFragment();
                dialog.setTitle(getString(R.string.myproblem_has_unsent_post_title))
                        .setMessage(getString(R.string.myproblem_has_unsent_post_msg))
                        .setButtons(getString(R.string.myproblem_stay_here), getString(R.string.myproblem_drop_post))
                        .setOnButtonClickListener(new ExitDialogClickListener(this, dialog));
                showDialog(dialog, "");
            }
        }
        return result;
    }

    /**
     * Deal with the text content.
     * 
     * @param content
     *            the content
     */
    public void finishAddText(String content) {
        // Builds the post, increases the id counter and sends it at once, along with any images
        // held back for a description.
        LocalProblemPost localPost = LocalProblemPost.LocaltProblemTextPost(content, mLocalPostId);
        localPost.setSynchronized(true);
        mLocalPostId++;
        mLocalPosts.add(localPost);
        updateContentList();
        postContent();
    }

    protected View getAssessView() {
        if (mAssessView == null) {
            // Inflated once and reused until showAssessView removes it; a click on it goes to
            // CommentClickListener.
            mAssessView = getActivity().getLayoutInflater().inflate(R.layout.view_my_problem_assess_footer, null);
            mAssessView.setOnClickListener(new CommentClickListener(this));
        }
        return mAssessView;
    }

    protected int getClinicId() {
        return mClinicId;
    }

    @Override
    protected String getProblemId() {
        return mProblemId;
    }

    protected View getReferenceView() {
        if (mReferenceView == null) {
            mReferenceView = getActivity().getLayoutInflater().inflate(R.layout.view_my_problem_reference_footer, null);
        }
        return mReferenceView;
    }

    @ClickHandler(idStr = "myproblem_button_assess")
    protected void gotoComment(View v) {
        // Request 261: a RESULT_OK reply sets the status to 7 in onActivityResult, so the bottom
        // panel switches to the closed text.
        ActivityLauncher.openForResult(this, 261,
                ProblemAssessActivity.class,
                "f1", mProblemDetail.getProblemId(),
                "hp14", mProblemDetail.getProblemTitle(),
                "f4", mProblemDetail.getDoctorId(),
                "f5", mProblemDetail.getDoctorName());
    }

    @Override
    protected void initView(View root) {
        // super runs first so the list view and adapter exist before listeners and groups are
        // attached to them.
        super.initView(root);
        mDrawableWarning = getResources().getDrawable(R.drawable.myproblem_icon_bubble_warning);
        mDrawableMark = getResources().getDrawable(R.drawable.myproblem_icon_bubble_mark);

        mProfileLayout.setVisibility(View.GONE);
        mRecordBtn.setIndicatior((ViewGroup)root.findViewById(R.id.myproblem_layout_indicator));
        mRecordBtn.setRecordListener(new MyProblemDetailRecordListener(this));
        getListView().setOnItemLongClickListener(mOnItemLongClickListener);
        getListView().setOnTouchListener(new HideKeyboardTouchListener(this));

        mEditText.setOnFocusChangeListener(new EditFocusChangeListener(this));
        mEditText.addTextChangedListener(new AlertHidingTextWatcher(this));

        // Clearing the stored posts here happens before the restore further down, so an editor
        // prefilled from a search key starts without restored posts.
        if (mSearchKey != null) {
            mEditText.setText(mSearchKey);
            clearUnpostProblem(getProblemId());
        } else {
            mEditText.setText("");
        }
        // The composing statuses 0 and 8 get their panel, focus, local groups and profile section
        // right away, because loadDataList will not load anything for them. Pull-to-refresh is
        // turned off as well.
        if (mProblemStatus == 0 || mProblemStatus == 8) {
            getListView().setRefreshEnabled(false);
            setBottomPanel();
            mEditText.requestFocus();
            updateContentList();
            setPatientProfile();
        } else {

            mEditText.clearFocus();
        }
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        ((ProblemAdapter)mAdapter).setOnWariningButtonClickListener(new RepostClickListener(this));

        // updateContentList shows this button only when the list has items.
        mActionBar.setNaviBtn("相关内容", null, new SimilarProblemClickListener(this));
        if (isNewProblem()) {
            getCYDoctorActivity().setTitle("提出问题");
        } else {
            getCYDoctorActivity().setTitle("提问详情");
        }

        // onResume and onPause use the sensor manager, sensor, listener and audio manager, so they
        // must be set here before the listener is registered.
        mAudioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);

        mSensorManager = (SensorManager)getActivity().getSystemService(Context.SENSOR_SERVICE);

        mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        mSensorEventListener = new ProximitySensorListener();

        // restore the posts of a new problem that failed to be sent last time
        if (isNewProblem()) {
            // Restored posts go into the synced group with a warning, so the user can resend or
            // delete them.
            ArrayList<ProblemPost> posts = loadUnpostProblem();
            if (!posts.isEmpty()) {
                setAlertText("上次问题未成功，可以进行重发或删除", mDrawableWarning);
                mAlertTextView.setVisibility(View.VISIBLE);
                mSyncedPosts.addAll(posts);
                updateContentList();
            }
        }
    }

    @Override
    protected void loadDataList(boolean forceRefresh, boolean hasPageSwitch) {
        if ((mProblemStatus == 8 || mProblemStatus == 0)) {
            return;
        }
        super.loadDataList(forceRefresh, hasPageSwitch);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both image sources lead to ConfirmPhotoActivity: 85 comes from selectPhoto and 80 from
        // takePhoto. Only a confirmed result (256) with a non-empty URI adds the image; otherwise
        // a toast reports the failure.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 85)) {
            Uri imageUri = data.getData();
            Intent intentToConfirm = new Intent(getActivity(), ConfirmPhotoActivity.class);
            intentToConfirm.setData(imageUri);
            startActivityForResult(intentToConfirm, 256);

        } else if ((resultCode == Activity.RESULT_OK) && (requestCode == 80)) {
            // When the camera result carries no data, the URI prepared in takePhoto is used
            // instead.
            Uri imageUri = (data == null) ? null : data.getData();
            if (imageUri == null) {
                imageUri = mPhotoUri;
            }
            Intent intentToConfirm = new Intent(getActivity(), ConfirmPhotoActivity.class);
            intentToConfirm.setData(imageUri);
            startActivityForResult(intentToConfirm, 256);

        } else if ((resultCode == Activity.RESULT_OK) && (requestCode == 256)) {
            Uri imageUri = data.getData();
            if ((imageUri != null) && (!imageUri.equals(Uri.EMPTY))) {
                finishAddImage(imageUri);
            } else {
                Toast.makeText(getActivity(), R.string.save_image_fail, Toast.LENGTH_LONG).show();
            }
        } else if ((resultCode == Activity.RESULT_OK) && (requestCode == 144)) {
            // The chosen profile arrives under the "m8" extra and is shown right away; the OK
            // button lets the user send it as a post.
            mSelectedPatient = (PatientProfileInfo)data.getSerializableExtra("m8");
            showPatientInfo();
            mSubmitProfileBtn.setVisibility(View.VISIBLE);
            setPatientProfile();
        } else if (requestCode == 288) {
            if (resultCode == Activity.RESULT_OK) {
                mExceedFreeLimitStr = null;
                setBottomPanel();
            }
        } else if (requestCode == 261) {
            if (resultCode == Activity.RESULT_OK) {
                mProblemStatus = 7;
                setBottomPanel();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * On camara clicked.
     * 
     * @param v
     *            the v
     */
    @ClickHandler(idStr = "myproblem_button_camara")
    protected void onCaramaClicked(View v) {
        startAddImage();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The options menu is inflated from the activity's own inflater rather than the one passed
        // in.
        getActivity().getMenuInflater().inflate(R.menu.mine_problem_detail_361, menu);
    }

    @ClickHandler(idStr = "myproblem_button_keyboard")
    protected void onKeyboardBtnClicked(View v) {
        // Switches to typing mode. Typing and recording mode each show one of the two toggle
        // buttons; INVISIBLE keeps their layout space so the bar does not shift.
        mKeyboardBtn.setVisibility(View.INVISIBLE);
        mMicrophoneBtn.setVisibility(View.VISIBLE);
        mEditLayout.setVisibility(View.VISIBLE);
        mRecordBtn.setVisibility(View.INVISIBLE);
    }

    @ClickHandler(idStr = "myproblem_button_microphone")
    protected void onMicrophoneClicked(View v) {
        // Focus is cleared and the keyboard hidden before the record button replaces the editor.
        mEditText.clearFocus();
        ActivityUiUtils.hideSoftInput(getActivity());
        mMicrophoneBtn.setVisibility(View.INVISIBLE);
        mKeyboardBtn.setVisibility(View.VISIBLE);
        mRecordBtn.setVisibility(View.VISIBLE);
        mEditLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The test item opens a debug screen for this problem, and the event still goes on to the
        // superclass.
        if (menuItem.getItemId() == R.id.action_test) {
            ActivityLauncher.open(this, DebugMineProblemDetailActivity.class,
                    "f1", getProblemId());
        }
        return super.onOptionsItemSelected(menuItem);

    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is removed and the audio mode reset, so the in-call mode set by the
        // proximity listener does not outlast the screen.
        mSensorManager.unregisterListener(mSensorEventListener);
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * On pay btn clicked.
     * 
     * @param v
     *            the v
     */
    @ClickHandler(idStr = "myproblem_button_ask_to_pay")
    protected void onPayBtnClicked(View v) {
        // Request 288: on RESULT_OK, mExceedFreeLimitStr is cleared, so setBottomPanel falls back
        // to the post bar.
        ActivityLauncher.openForResult(this, 288,
                ClinicAskAppendPayActivity.class,
                "f2", mProblemDetail.getClinicId(),
                "f1", getProblemId(),
                "g9", 6);
    }

    /**
     * On profile layout click.
     * 
     * @param view
     *            the view
     */
    @ClickHandler(idStr = "myproblem_layout_patient_profile")
    protected void onProfileLayoutClick(View view) {
        // The profile editor opens only when no profiles are cached or the list is empty;
        // otherwise this click does nothing here.
        ArrayList<PatientProfileInfo> patientProfiles = PatientProfileManager.getInstance().getLocalData();
        if (patientProfiles == null || patientProfiles.size() <= 0) {
            ActivityLauncher.openForResult(this, 144,
                    PatientProfileEditActivity40.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The sensor listener is registered only while the fragment is resumed, matching the
        // removal in onPause.
        mSensorManager.registerListener(mSensorEventListener, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    // 提问，发送按钮
    @ClickHandler(idStr = "myproblem_button_send")
    protected void onSendButtonClicked(View v) {
        // Empty input is ignored. The temporary post exists only for the length check and does not
        // use up an id; finishAddText then creates the real post with the same id. A rejected text
        // stays in the editor so it can be extended.
        String content = mEditText.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            LocalProblemPost post = LocalProblemPost.LocaltProblemTextPost(content, mLocalPostId);
            if (!checkFirstTextPost(post)) {
                setAlertText(R.string.myproblem_alert_content_too_short, mDrawableWarning);
                mAlertTextView.setVisibility(View.VISIBLE);
                Logger.logFlurry("AskUsageAlert", "type", "text_short");
                return;
            }
            finishAddText(content);
            ActivityUiUtils.hideSoftInput(getActivity());
            mAlertTextView.setVisibility(View.GONE);
            mEditText.setText("");
            mEditText.clearFocus();

        }
    }

    @Override
    protected void parseExtras() {
        // A missing "h0" key means a new question and gives status 0. Without any arguments, the
        // status stays -1.
        super.parseExtras();
        Bundle extras = getArguments();
        if (extras != null) {
            if (extras.containsKey("h0")) {
                mProblemStatus = extras.getInt("h0");
            }else{
                mProblemStatus = 0;
            }
            mSearchKey = extras.getString("z7");
        }
    }

    @Override
    protected void parseProblemDetail(ProblemDetail problemDetail) {
        // The stored unsent posts for this id replace the synced list, and the server's status
        // overrides the one passed in the arguments. The profile section is hidden once patient
        // data or a doctor reply exists.
        super.parseProblemDetail(problemDetail);
        mExceedFreeLimitStr = problemDetail.getExceedLimitStr();
        mSyncedPosts = loadUnpostProblem();
        mInteractiveCount = problemDetail.getInteractiveCount();
        mInteractiveString = problemDetail.getInteractiveString();
        mProblemStatus = problemDetail.getProblemStatus();
        if (problemDetail.hasPatientMeta() || hasDoctorReply()) {
            mProfileLayout.setVisibility(View.GONE);
        } else {
            mProfileLayout.setVisibility(View.VISIBLE);
        }
        mEditText.clearFocus();
    }
    
    /**
     * Select photo.
     */
    protected void selectPhoto() {
        // Request 85 goes back to onActivityResult, which forwards the picked image to
        // confirmation.
        CameraUtils.choosePhoto(getActivity(), 85);
    }

    @Override
    protected void setBottomPanel() {

        // The frame fades in only the first time it is shown. The footers are set first, then the
        // switch picks the single bar view, and the default case may override the footers.
        // Example: status 5 with a doctor reply and an empty limit string shows the assess button
        // with both footers. With a limit string and status 1, the pay button appears with the
        // assess footer and without the reference footer.
        View view;
        if (mBottomFrame.getVisibility() != View.VISIBLE) {
            mBottomFrame.setVisibility(View.VISIBLE);
            mBottomFrame.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
        }

        if (hasDoctorReply() && (mProblemStatus != 7)) {
            showAssessView(true);
        } else {
            showAssessView(false);
        }
        if (hasDoctorReply() && TextUtils.isEmpty(mExceedFreeLimitStr)) {
            showReferenceView(true);
        } else {
            showReferenceView(false);
        }
        switch (mProblemStatus) {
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

        // The frame is emptied before the chosen view is added, so it always holds exactly one bar
        // view.
        view.setVisibility(View.VISIBLE);
        mBottomFrame.removeAllViews();
        mBottomFrame.addView(view);
        mBottomFrame.invalidate();

    }

    /**
     * Sets the problem id.
     * 
     * @param problemId
     *            the new problem id
     */
    protected void setProblemId(String problemId) {
        // Called when the server creates the problem, which turns every later send into an append.
        this.mProblemId = problemId;
    }

    /**
     * Show assess view.
     * 
     * @param show
     *            the show
     */
    protected void showAssessView(boolean show) {
        // Works like showReferenceView: the field being non-null marks the footer as attached, and
        // it is set to null again on removal.
        if (show) {
            if (mAssessView == null) {
                getListView().addFooterView(getAssessView());
            }
        } else {
            if (mAssessView != null) {
                getListView().removeFooterView(mAssessView);
                mAssessView = null;
            }
        }
    }

    /**
     * Start add image.
     */
    public void startAddImage() {
        // PhotoChoiceListener handles the two buttons, the camera and the album.
        ChoiceDialogFragment dialog = new ChoiceDialogFragment();
        dialog.setTitle("上传照片").addButton(R.drawable.myproblem_dialog_icon_camera, "拍照").addButton(R.drawable.myproblem_dialog_icon_album, "从相册中选取")
                .setOnButtonClickListener(new PhotoChoiceListener(this));
        showDialog(dialog, DIALOG_TAG_CHOOSE_PHOTO);
    }

    /**
     * Take photo.
     */
    protected void takePhoto() {
        // The URI is reset first, so a failed temp-file creation leaves it null rather than
        // pointing at an earlier photo.
        mPhotoUri = null;
        try {
            mPhotoUri = Uri.fromFile(FileUtils.getTempImageFile());
        } catch (Exception e) {
            // mPhotoUri stays null when no temp file can be created
        }

        CameraUtils.takePhoto(getActivity(), 80, mPhotoUri);
    }

    @Override
    protected void updateContentList() {
        super.updateContentList();

        ProblemAdapter adapter = (ProblemAdapter)mAdapter;
        // Each pass checks only the last group and removes it if it carries one of this class's
        // tags, so two passes remove both added groups. Example: [A, synced 2, local 1] loses the
        // local group, then the synced one, leaving [A].
        for (int j = 0; j < 2; j++) {
            int groupCount = adapter.getGroupCount();
            if (groupCount > 0) {
                Object groupTag = adapter.getGroupTag(groupCount - 1);
                if (groupTag != null && groupTag instanceof Integer) {
                    int groupId = ((Integer)groupTag).intValue();
                    if ((groupId == SYNCED_GROUP_ID || groupId == LOCAL_GROUP_ID)) {
                        adapter.removeGroupAt(groupCount - 1);
                    }
                }
            }
        }

        // The synced group is added before the local one, so posts being sent always appear last.
        if (mSyncedPosts.size() > 0) {
            adapter.addGroup(SYNC_POST_TITLE, "", mSyncedPosts, SYNCED_GROUP_ID);
        }
        if (mLocalPosts.size() > 0) {
            adapter.addGroup(LOCAL_POST_TITLE, "", mLocalPosts, LOCAL_GROUP_ID);
        }
        // The list scrolls to the last item, and the related-content button is shown only when
        // there are items.
        if (adapter.getCount() > 0) {
            getListView().setAdapter(mAdapter);
            getListView().setSelection(adapter.getCount() - 1);
            mActionBar.showNaviBtn(true);
        } else {
            mActionBar.showNaviBtn(false);
        }
    }

    private final class ProximitySensorListener implements SensorEventListener {

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
            return;
        }

        @Override
        public final void onSensorChanged(SensorEvent event) {
            // A reading equal to the sensor's maximum range counts as nothing near, which restores
            // the normal audio mode. Any other reading switches to in-call mode.
            if (event.values[0] == mProximitySensor.getMaximumRange()) {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
            } else {
                mAudioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        }

    }

}
