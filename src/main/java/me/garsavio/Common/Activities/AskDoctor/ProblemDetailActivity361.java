/*
 * Loads one problem's conversation with ProblemDetailOperation and turns each batch of posts into
 * an adapter group with an optional time label. Audio posts already on disk get their length in
 * seconds; missing ones are marked as sending and handed to batchDownloadAudioFile. Tapping an
 * audio post plays it through one shared MediaPlayer, which closeAudio releases, including on
 * pause. Image posts open a photo viewer, and older dialog code shows popups for disease, drug and
 * checkup links. mAdapter is cast to ProblemAdapter throughout, so getListAdapter must keep
 * returning that type. Subclasses supply setBottomPanel.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.ViewPhotoActivity;
import me.garsavio.Common.Activities.Base.RefreshableNLoadMoreListActivity40;
import me.garsavio.Common.Data.DiseaseInfo;
import me.garsavio.Common.Data.DrugDetailInfo;
import me.garsavio.Common.Data.ProblemBatch;
import me.garsavio.Common.Data.ProblemDetail;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Data.RemoteProblemPost;
import me.garsavio.Common.Network.AudioLoader;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.CheckupDetailOperation;
import me.garsavio.Common.Network.WebOperations.DiseaseConditionOperation;
import me.garsavio.Common.Network.WebOperations.DiseaseDetailOperation;
import me.garsavio.Common.Network.WebOperations.DrugDetailOperation;
import me.garsavio.Common.Network.WebOperations.ProblemDetailOperation;
import me.garsavio.Common.Utility.CheckupInfo;
import me.garsavio.Common.Utility.DialogUtils;
import me.garsavio.Common.Utility.FileUtils;
import me.garsavio.Common.Utility.Logger;
import me.garsavio.Common.Utility.RelativeTimeUtils;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.Common.adapters.ProblemAdapter;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

public abstract class ProblemDetailActivity361 extends RefreshableNLoadMoreListActivity40<ProblemPost> {

    /**
     * Holds the latest parsed detail. parseProblemDetail sets it and then reads it again to build
     * the list of audio posts.
     */
    protected ProblemDetail mProblemDetail;

    /**
     * Ids of the managed dialogs built in onCreateDialog: a loading spinner for links and a copy
     * menu.
     */
    private static final int LOADING_LINK_DIALOG = 71;
    private static final int COPY_DIALOG = 77;

    private String mProblemId;
    private String mDoctorId;
    private String mDoctorName;
    private String mDoctorPortrait;
    private int mProblemStatus;
    private boolean mIsProblemMine;
    /**
     * Set to true once any batch begins with a doctor post. Nothing in this class sets it back to
     * false, so it stays true across reloads.
     */
    private boolean mHasDoctorReply = false;
    /**
     * -1 means no clinic id. parseExtras keeps -1 when the f2 extra is missing, and
     * parseProblemDetail replaces it with the value from the server.
     */
    private int mClinicId = -1;

    /**
     * One player is shared by all audio posts and is null when none is open. mCurPlayingAudioPost
     * is the post whose row animation is running; playAudio compares it by reference.
     */
    private MediaPlayer mPlayer;
    private ProblemPost mCurPlayingAudioPost;

    private AdapterView.OnItemLongClickListener mLongClickListener = new ProblemDetailLongClickListener(this);

    /**
     * Package-private, so other classes in this package can read or set the text to copy.
     */
    String mToCopyText = null;

    /**
     * Starts loading only the first post in the list that is audio and still marked sending, then
     * returns at once; the callback gets that post and the whole list. Example: for [text,
     * audio-sending, audio-sending], only the second post starts here. The adapter is refreshed
     * only when the list holds no pending audio post, which includes an empty list.
     */
    final void batchDownloadAudioFile(List<RemoteProblemPost> remoteAudioPostList) {
        for (RemoteProblemPost post : remoteAudioPostList) {
            // audio post that has not been downloaded yet
            if (post.getContentType() == ProblemPost.CONTENT_TYPE_AUDIO && post.getStatus() == ProblemPost.STATUS_SENDING) {
                String url = HostManager.getMediaImageUrl(post.getMediaURI());
                String filePath = getAudioFileName(post.getMediaURI());

                AudioDurationCallback callback = new AudioDurationCallback(this, filePath, post, remoteAudioPostList);
                AudioLoader.sharedInstance(this).loadAudio(url, filePath, callback);
                return;
            }
        }
        // all data has been fetched.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Resets and releases the player before dropping it, then stops the row animation. Each part
     * is skipped when its field is already null, so onPause and the error path in playAudio can
     * call this repeatedly.
     */
    final void closeAudio() {
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }

        if (mCurPlayingAudioPost != null) {
            ((ProblemAdapter) mAdapter).stopAudioAnim(mCurPlayingAudioPost);
            mCurPlayingAudioPost = null;
        }
    }

    /**
     * Downloads a single remote audio file to its local temp path. Unlike batchDownloadAudioFile,
     * the callback receives only the target path, not a post.
     */
    private void downloadAudioFile(String mediaURI) {
        String url = HostManager.getMediaImageUrl(mediaURI);
        String filePath = getAudioFileName(mediaURI);
        AudioDownloadCallback callback = new AudioDownloadCallback(this, filePath);
        AudioLoader.sharedInstance(this).loadAudio(url, filePath, callback);
    }

    /**
     * The local path is the temp audio folder plus a file name derived from the media URI, so a
     * given URI always maps to the same file. parseProblemDetail and viewProblemPost test this
     * path to see whether a file was already downloaded.
     */
    private String getAudioFileName(String mediaURI) {
        return FileUtils.getTempAudioPath() + HostManager.getLocalMediaFileName(mediaURI);
    }

    /**
     * Opens the file in a temporary player only to read its length, then rounds milliseconds up to
     * whole seconds: 4200 ms gives 5 and 4000 ms gives 4. Returns -1 if setting the source or
     * preparing throws. The finally block releases the player on both paths, including after the
     * return inside try.
     */
    final int getAudioSeconds(String filePath) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            return (int) Math.ceil(mediaPlayer.getDuration() / 1000.0);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }

        return -1;
    }

    /**
     * Toggles playback. Tapping the post that is already playing stops it; tapping another post
     * switches to that one. An existing player is reused; otherwise a new one is created and its
     * completion and error listeners are attached once.
     */
    private void playAudio(String filePath, ProblemPost post) {
        // The previous row's animation is stopped before either branch runs.
        if (mCurPlayingAudioPost != null) {
            ((ProblemAdapter) mAdapter).stopAudioAnim(mCurPlayingAudioPost);
        }

        // if the audio file clicked is playing. stop it.
        if (post == mCurPlayingAudioPost) {
            closeAudio();
            mCurPlayingAudioPost = null;
        } else {
            mCurPlayingAudioPost = post;
            ((ProblemAdapter) mAdapter).playingAudioAnim(mCurPlayingAudioPost);
            // reset puts a reused player back in the idle state, which setDataSource requires.
            if (mPlayer != null) {
                mPlayer.reset();
            } else {
                mPlayer = new MediaPlayer();
                mPlayer.setOnCompletionListener(new AudioCompletionListener(this));
                mPlayer.setOnErrorListener(new AudioErrorListener(this));
            }

            try {
                mPlayer.setDataSource(filePath);
                mPlayer.prepare();
                mPlayer.start();
                // Returning on success skips the closeAudio below. That call runs only after an
                // exception and releases the player and clears the current post.
                return;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            closeAudio();
        }
    }

    /**
     * getListAdapter hands this listener to the adapter for taps on linked tags in post text.
     */
    private me.garsavio.Common.span.UrlClickableSpan.OnUrlClickListener mTagClickListener = new ProblemDetailUrlClickListener(this);

    /**
     * Builds a popup pinned to the top of the screen for a medical term. The arrow row opens
     * details chosen by the runtime type of info. instanceof is false for null, so a null info, or
     * any other type, hides the arrow.
     */
    @Deprecated
    final void showResultDialog(final String resultType, final String titleText,
            final String imageUrl, String subTitleText, String summary,
            String content, final Object info) {
        final Dialog dialog = new Dialog(this, R.style.PupTopScreenDialog);
        dialog.setContentView(R.layout.ask_doc_problem_content_pup_top);

        Window window = dialog.getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP);

        // 添加动画
        window.setWindowAnimations(R.style.dialogWindowTopAnim);

        WebImageView imageView = (WebImageView) dialog.findViewById(R.id.image);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.ask_doc_problem_content_pup_top_title_textView);
        TextView subTitleTextView = (TextView) dialog.findViewById(R.id.ask_doc_problem_content_pup_top_alias_textView);
        TextView summaryTextView = (TextView) dialog.findViewById(R.id.ask_doc_problem_content_pup_top_subTitle_textView);
        TextView contentTextView = (TextView) dialog.findViewById(R.id.ask_doc_problem_content_pup_top_content_textView);

        View arrowLayout = dialog.findViewById(R.id.ask_doc_problem_content_pup_top_arrow_layout);
        View backgroundLayout = dialog.findViewById(R.id.ask_doc_problem_content_pup_top_bkg_layout);
        // This only makes the image visible. With an empty URL the view keeps the visibility set
        // in the layout.
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageURL(imageUrl, this);
        }

        View deleteView = dialog.findViewById(R.id.ask_doc_problem_content_pup_top_close_imageView);
        // The close button and the background both end the dialog, through two separate listeners.
        deleteView.setOnClickListener(new DismissDialogClickListener(this, dialog));
        backgroundLayout.setOnClickListener(new DialogCancelClickListener(this, dialog));

        // The two arrays are paired by index, so their orders must stay aligned. subTitleText
        // fills the alias view and summary fills the subtitle view. An empty text hides its view.
        TextView[] textViews = {
                titleTextView, subTitleTextView, summaryTextView, contentTextView
        };
        String[] texts = {
                titleText, subTitleText, summary, content
        };
        for (int i = 0; i < textViews.length; i++) {
            if (TextUtils.isEmpty(texts[i])) {
                textViews[i].setVisibility(View.GONE);
            } else {
                textViews[i].setVisibility(View.VISIBLE);
                textViews[i].setText(texts[i]);
            }
        }

        if (info instanceof DiseaseInfo) {
            final DiseaseInfo diseaseInfo = (DiseaseInfo) info;
            arrowLayout.setOnClickListener(new DiseaseClickListener(this, resultType, diseaseInfo));
        } else if (info instanceof CheckupInfo) {
            final CheckupInfo checkupInfo = (CheckupInfo) info;
            arrowLayout.setOnClickListener(new CheckupClickListener(this, checkupInfo));
        } else if (info instanceof DrugDetailInfo) {
            DrugDetailInfo drugDetailInfo = (DrugDetailInfo) info;
            arrowLayout.setOnClickListener(new DrugClickListener(this, drugDetailInfo));
        } else {
            arrowLayout.setVisibility(View.GONE);
        }

        dialog.show();
    }

    protected int getClinicId() {
        return mClinicId;
    }

    protected String getDoctorName() {
        return mDoctorName;
    }

    protected String getDoctorPortrait() {
        return mDoctorPortrait;
    }

    @Deprecated
    protected WebOperation getLinkTypeOperation(String urlClick, String id, String title) {
        // Maps the link type to a detail operation and first logs a click event with the title.
        // The same urlClick goes to the callback. Any type other than disease, drug or checkup
        // falls through to a condition lookup that is logged as diseaseDetail. urlClick must not
        // be null, because equals is called on it.
        MedicalInfoLoadCallback callback = new MedicalInfoLoadCallback(this, urlClick);
        WebOperation op = null;
        if (urlClick.equals("disease")) {
            Logger.logFlurry("ClickExplanation", "type", "diseaseDetail", "name",
                    title);
            op = new DiseaseDetailOperation(id, callback);
        } else if (urlClick.equals("drug")) {
            Logger.logFlurry("ClickExplanation", "type", "drugDetail", "name", title);
            op = new DrugDetailOperation(id, callback);
        } else if (urlClick.equals("checkup")) {
            Logger.logFlurry("ClickExplanation", "type", "checkup", "name", title);
            op = new CheckupDetailOperation(id, callback);
        } else {
            Logger.logFlurry("ClickExplanation", "type", "diseaseDetail", "name",
                    title);
            op = new DiseaseConditionOperation(id, callback);
        }
        return op;
    }

    @Override
    protected GenericListAdapter<ProblemPost> getListAdapter() {
        // Returns a ProblemAdapter; the casts of mAdapter elsewhere in this class rely on that
        // type.
        ProblemAdapter adapter = new ProblemAdapter(this);
        adapter.setOnLinkedTagClickListener(mTagClickListener);
        return adapter;
    }

    @Override
    protected WebOperation getLoadDataWebOperation(int start, int count) {
        // start and count are ignored, because the whole problem comes back in one response. This
        // matches load-more being disabled in onContinueCreate.
        return new ProblemDetailOperation(mProblemId, getWebOperationCallback());
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new ProblemPostItemClickListener(this);
    }

    /**
     * @param post
     * @return plain text of problem post content
     */
    protected String getPlainContent(ProblemPost post) {
        // Copies the text before each opening anchor, skips past the end of that tag, then copies
        // the link text up to the closing tag. Example: 'see <a href="x">flu</a> now' becomes 'see
        // flu now'. Content must not be null, because contains is called on it.
        String contentString = post.getContent();
        StringBuilder builder = new StringBuilder();
        while (contentString.contains("<a href=")) {
            String textString = contentString.substring(
                    0, contentString.indexOf("<a href="));
            builder.append(textString);
            contentString = contentString.substring(contentString.indexOf("<a href="));
            // If an anchor has no '>' or no closing tag, the loop stops and the rest of the
            // string, tag included, is appended as it is.
            if (!contentString.contains(">")) {
                break;
            }
            contentString = contentString
                    .substring(contentString.indexOf(">") + 1);
            if (!contentString.contains("</a>")) {
                break;
            }
            String linkString = contentString.substring(0,
                    contentString.indexOf("</a>"));
            builder.append(linkString);
            // 4 is the length of '</a>', so the remainder begins just after the closing tag.
            contentString = contentString
                    .substring(contentString.indexOf("</a>") + 4);
        }
        if (contentString.length() != 0)
            builder.append(contentString);
        return builder.toString();
    }

    protected String getProblemId() {
        return mProblemId;
    }

    protected int getProblemStatus() {
        return mProblemStatus;
    }

    protected String getShareTextPrefix() {
        return getString(R.string.problem_share_prefix);
    }
    protected WebOperation.OperationCallback getWebOperationCallback() {
        // Each load gets a new callback bound to this activity.
        return new ProblemDetailLoadCallback(this);
    }

    protected boolean hasDoctorReply() {
        return mHasDoctorReply;
    }

    protected boolean isProblemMine() {
        return mIsProblemMine;
    }

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // The whole problem arrives in one response, so paging is turned off. The long-click
        // listener is attached to the inner list view.
        mCommonListView.getListView().setLoadMoreEnabled(false);
        mCommonListView.getListView().setOnItemLongClickListener(mLongClickListener);

        // The share button is installed hidden. updateContentList shows it once the adapter has
        // rows.
        getCYSupportActionBar().setNaviImgBtn(R.drawable.knowledge_pedia_wap_share,
        		new ProblemShareClickListener(this));
        getCYSupportActionBar().showNaviImgBtn(false);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Builds the two managed dialogs by id; any other id goes to the base class.
        if (id == LOADING_LINK_DIALOG) {
            Dialog loadingDialog = DialogUtils
                    .createProgressDialog(this, getString(R.string.loading),
                            new EmptyCancelListener(this));
            return loadingDialog;
        }
        else if(id == COPY_DIALOG){
        	AlertDialog dlg = new AlertDialog.Builder(this).setItems(R.array.copy, new CopyTextClickListener(this)).
        			setTitle(getString(R.string.copy_hint)).create();
        	return dlg;
        }

        return super.onCreateDialog(id);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the player here means audio stops whenever the screen leaves the foreground.
        closeAudio();
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();

        Bundle data = getIntent().getExtras();
        if (data != null) {
            // A missing f1 extra gives an empty problem id rather than null, and a missing f2
            // falls back to -1. With no extras at all, both fields keep their current values.
            if (data.containsKey("f1")) {
                mProblemId = data.getString("f1");
            } else {
                mProblemId = "";
            }

            mClinicId = data.getInt("f2", -1);
        }
    }

    /**
     * Copies the problem fields into this activity, adds one adapter group per non-empty batch,
     * and sets the state of each audio post. It then pushes the doctor and problem info into the
     * adapter. isProblemMine below reads the value assigned in this method.
     */
    protected void parseProblemDetail(ProblemDetail problemDetail) {
        ProblemAdapter adapter = (ProblemAdapter) mAdapter;
        this.mProblemDetail = problemDetail;
        mProblemId = problemDetail.getProblemId();
        mProblemStatus = problemDetail.getProblemStatus();
        mIsProblemMine = problemDetail.isMine();
        mDoctorPortrait = problemDetail.getDoctorImageUrl();
        mClinicId = problemDetail.getClinicId();
        mDoctorId = problemDetail.getDoctorId();
        mDoctorName = problemDetail.getDoctorName();

        List<ProblemBatch> batchList = problemDetail.getPostList();
        // lastTimestamp starts at 0 and is updated after every non-empty batch, whoever posted it.
        long lastTimestamp = 0;
        for (int i = 0; i < batchList.size(); i++) {
            ProblemBatch batch = batchList.get(i);
            String content = null;
            String time = null;
            List postList = batch.getPostList();
            if (!postList.isEmpty()) {
                ProblemPost post = (ProblemPost) postList.get(0);
                long timestamp = batch.getCreatedTime().getTime();
                String detail = RelativeTimeUtils.getRelativeTimeRepresentation(this, batch.getCreatedTime());

                // 67: doctor, 49: patient
                if (post.getUserType() == 67) {
                    mHasDoctorReply = true;
                    time = batch.getFastAnswerInfo();
                    if (TextUtils.isEmpty(time)) {
                        time = detail;
                    }
                } else if (post.getUserType() == 49 &&
                        ((isProblemMine() && timestamp - lastTimestamp > 5 * 60 * 1000) || i == 0)) {
                    time = detail;
                }

                adapter.addGroup(time, content, postList);
                lastTimestamp = timestamp;
            }
        }

        List<RemoteProblemPost> audioPostList = new ArrayList<RemoteProblemPost>();
        // A second pass over the same batches finds audio posts by content type. Whether the local
        // file exists decides each post's state.
        for (ProblemBatch batch : mProblemDetail.getPostList()) {
            for (RemoteProblemPost post : batch.getPostList()) {
            	if (post.getContentType() == ProblemPost.CONTENT_TYPE_AUDIO) {
                    String filePath = getAudioFileName(post.getMediaURI());
                    File audioFile = new File(filePath);
                    if (audioFile.exists()) {
                        // getAudioSeconds returns -1 when the file cannot be read, and that value
                        // is then stored as the content text.
                        post.setContent(String.valueOf(getAudioSeconds(filePath)));
                        post.setStatus(ProblemPost.STATUS_DONE);
                    } else {
                        post.setContent(null);
                        post.setStatus(ProblemPost.STATUS_SENDING);
                        audioPostList.add(post);
                    }
                }
            }
        }
        // This is called even with an empty list; in that case it only refreshes the adapter.
        batchDownloadAudioFile(audioPostList);

        ProblemAdapter problemAdapter = adapter;
        problemAdapter.setPortraitImageUrl(mDoctorPortrait);
        problemAdapter.setDoctorName(problemDetail.getDoctorName());
        problemAdapter.setDoctorTitle(problemDetail.getDoctorTitle());
        problemAdapter.setDoctorId(problemDetail.getDoctorId());
        problemAdapter.setSummary(problemDetail.getSummary());
        problemAdapter.setProblemId(mProblemId);
    }

    protected abstract void  setBottomPanel();

    protected void setIsProblemMine(boolean val) {
        this.mIsProblemMine = val;
    }

    protected void setProblemId(String val) {
        this.mProblemId = val;
    }

    protected void setProblemStatus(int val) {
        this.mProblemStatus = val;
    }

    protected void updateContentList() {
        // The share button shows only when the adapter has at least one row.
        if(mAdapter.getCount() > 0){
            this.getCYSupportActionBar().showNaviImgBtn(true);
        }
        else {
            this.getCYSupportActionBar().showNaviImgBtn(false);
        }
    }

    protected void viewProblemPost(ProblemPost post) {
        viewProblemPost(post, null);
    }

    protected void viewProblemPost(ProblemPost post, View imageView) {
        // Posts of user type 119 and text posts are ignored. A remote image opens the photo viewer
        // with its full media URL; a local image goes through the view-image route with the raw
        // URI.
        if (post.getUserType() == 119 || post.getContentType() == ProblemPost.CONTENT_TYPE_TEXT) {
            return;
        } else if (post.getContentType() == ProblemPost.CONTENT_TYPE_IMAGE) {
            if (post.isMediaRemote()) {
                String url = HostManager.getMediaImageUrl(post.getMediaURI());
                ActivityLauncher.open(this,
                        ViewPhotoActivity.class, "j5", url);
            } else {
                ActivityRouter.open(this, "garsavio://utility/view_image/",
                        "j4", post.getMediaURI());
            }
        } else if (post.getContentType() == ProblemPost.CONTENT_TYPE_AUDIO) {
            String audioPath = post.getMediaURI();
            // A remote audio post plays from its local download. If that file does not exist yet,
            // it is downloaded and this tap starts no playback. A local post plays from its own
            // URI.
            if (post.isMediaRemote()) {
                audioPath = getAudioFileName(audioPath);
                File audioFile = new File(audioPath);
                if (!audioFile.exists()) {
                    downloadAudioFile(post.getMediaURI());
                    return;
                }
            }
            playAudio(audioPath, post);
        }
    }
}
