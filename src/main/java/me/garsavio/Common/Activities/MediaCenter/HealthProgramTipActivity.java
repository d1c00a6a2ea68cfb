/*
 * Hosts one tip of a health program in a WebView and turns links clicked in that page into native
 * actions: a comment box, photo upload and crop, a ranking screen, sharing, and record screens.
 * shouldOverrideUrlLoading matches each URL against path patterns; matching a reply URL also
 * stores the comment id that sendComment later posts with. Results from the photo, crop and record
 * screens come back through onActivityResult. The crop result and the record results are pushed
 * into the page by calling JavaScript functions, and the values are escaped first by
 * toJsStringContent. mFileTemp is created in onContinueCreate; the upload step fills it and the
 * crop screen reads it.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CommonWebViewActivity40;
import me.garsavio.Common.Activities.MediaCenter.LoseWeight.LoseWeightRankingActivity;
import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.Common.Data40.MediaCenter.HealthProgramDailyRecord;
import me.garsavio.Common.Dialog.ChoosePhotoDialogFactory;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.Common.Network.WebOperations.GetLoseWeightRelatedInfoOperation;
import me.garsavio.Common.Network.WebOperations.LoseWeightRecordOperation;
import me.garsavio.Common.Network.WebOperations40.HealthProgramCommentOperation;
import me.garsavio.Common.Network.WebOperations40.SubscribeHealthProgramOperation;
import me.garsavio.Common.Utility.ActivityUiUtils;
import me.garsavio.Common.Utility.FileUtils;
import me.garsavio.Common.Utility.Logger;
import me.garsavio.Common.Utility.SNSUtils.SNSDialogFragment;
import me.garsavio.Common.Utility.SuperLink2Local;
import me.garsavio.Common.View.KeyboardDetectorRelativeLayout;
import me.garsavio.Common.input.EnableOnTextWatcher;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://mediacenter/healthprogram_tip/")
@LayoutId(idStr = "activity_health_program_tip")
public class HealthProgramTipActivity extends CommonWebViewActivity40 {
    /**
     * Has the same value as the tag that sendComment passes to showDialog for its progress dialog.
     */
    private static final String DIALOG_SUBMIT = "s";
    /**
     * Temp image file shared by the photo picker, the gallery copy in onActivityResult and the
     * crop screen. It stays null if FileUtils.getTempImageFile throws in onContinueCreate.
     */
    private File mFileTemp;
    /**
     * Set when the activity is started with the pull action; once the page can no longer go back,
     * onBackPressed then also opens the main route.
     */
    private boolean mIsFromPull = false;
    private Uri mPhotoUri;
    /**
     * Id of the comment being replied to. It is -1 for a new top-level comment, is set by
     * isCommentReply, and is cleared by resetCommentId.
     */
    private int mCommentId = -1;

    @ViewInject(idStr = "tip_edit_text_comment")
    protected EditText mComment;
    @ExtraBinding(key = "hp7")
    protected HealthProgram mProgram;
    @ViewInject(idStr = "tip_relative_layout_root")
    protected KeyboardDetectorRelativeLayout mRoot;
    @ViewInject(idStr = "tip_button_send", click = "sendComment")
    protected Button mSend;

    /**
     * Copies in chunks of up to 1024 bytes and writes only the bytes each read returned, so a
     * short last chunk is not padded. Neither stream is closed here; the caller owns both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException
    {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Accepts null, so a finally block can pass streams that were never opened; an IOException
     * from close is only logged.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.debug(e);
        }
    }

    private static String toJsStringContent(Object value) {
        String text = String.valueOf(value);
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '.' || c == '-' || c == '_' || c == ':' || c == '/' || c == ' ') {
                builder.append(c);
            } else {
                builder.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return builder.toString();
    }

    /**
     * Uses a blocking scheduler send; the LoseWeightShareCallback gets the fetched info for this
     * program id.
     */
    private void getShareInfoAndShare()
    {
        LoseWeightShareCallback callback = new LoseWeightShareCallback(this, getApplication());
        GetLoseWeightRelatedInfoOperation operation = new GetLoseWeightRelatedInfoOperation(this.mProgram.getId(), callback);
        getScheduler().sendBlockOperation(this, operation, "");
    }

    private void initViews()
    {
        // A type of "yuer" gets the HealthProgramMoreClickListener button, any other non-null type
        // gets the tip "more" button, and a null type gets neither.
        if (this.mProgram.getType() != null) {
            if (this.mProgram.getType().equals("yuer")) {
                showYuerNaviRightButton();
            } else {
                showLoseWeightNaviRightButton();
            }
        }
        this.mComment.setImeOptions(6);
        // The editor action listener and the text watcher are both attached here; the watcher ties
        // the send button's enabled state to the text in the comment box.
        this.mComment.setOnEditorActionListener(new CommentEditorActionListener(this));
        this.mComment.addTextChangedListener(new EnableOnTextWatcher(this.mSend));
        // The root layout reports keyboard show and hide to KeyboardStateListener.
        this.mRoot.addKeyboardStateChangedListener(new KeyboardStateListener(this));
    }

    private boolean isComment(String url) {
        // The $ anchors the match to the end of the URL. ".../health_program/ab1/tip/7/comment/"
        // matches, while a reply URL ending in "/reply/" does not.
        return Pattern.compile("/webapp/health_program/([a-z0-9]+)/tip/([0-9]+)/comment/$").matcher(url).find();
    }

    /**
     * Has a side effect: on a match it stores the third group as mCommentId. For example
     * ".../tip/7/comment/15/reply/" sets mCommentId to 15, so the next sendComment posts a reply
     * to comment 15.
     */
    private boolean isCommentReply(String url) {
        Matcher matcher = Pattern.compile("/webapp/health_program/([a-z0-9]+)/tip/([0-9]+)/comment/([0-9]+)/reply/$").matcher(url);
        boolean result = false;
        if (matcher.find()) {
            this.mCommentId = Integer.valueOf(matcher.group(3)).intValue();
            result = true;
        }
        return result;
    }

    private boolean isLoseWeightShare(String url)
    {
        // Builds the path from the program id, so id 42 checks for
        // "/webapp/health_program/42/share_program/" anywhere in the URL.
        return url.contains(String.format("/webapp/health_program/%s/share_program/", new Object[] { Integer.valueOf(this.mProgram.getId()) }));
    }

    private boolean isOpenImageCrop(String url) {
        return Pattern.compile("/webapp/health_program/([a-z0-9]+)/upload_avatar/$").matcher(url).find();
    }

    private boolean isRanking(String url) {
        // Not anchored at the end, so any URL containing this path prefix counts, including ones
        // with query strings.
        return Pattern.compile("/webapp/health_program/(\\d+)/tip/(\\d+)/rank_list/").matcher(url).find();
    }

    private boolean isVideo(String url) {
        return url.endsWith(".mp4");
    }

    /**
     * Goes back to top-level commenting and empties the input box.
     */
    final void resetCommentId() {
        this.mCommentId = -1;
        this.mComment.setText("");
    }

    /**
     * Offers the same content and link on three platforms; the program title is used only where
     * the platform takes a title, and the image URL only for the WX entry.
     */
    final void share(String content, String url, String imageUrl) {
        showDialog(new SNSDialogFragment(this)
                .addSinaWeiboPlatform(content, url, "")
                .addQZoneSharePlatform(this.mProgram.getTitle(), content, url, "", "")
                .addWXSharePlatform(this.mProgram.getTitle(), content, imageUrl, ""), "");
    }

    private void startCropImage() {
        // Opens the crop screen with request code 96, passing the program id and the temp file
        // path along with the other extras. The result comes back as case 96 in onActivityResult.
        ActivityRouter.openForResult(this, "garsavio://mediacenter/image_crop/", 96, new Object[] { "hp5", Integer.valueOf(this.mProgram.getId()), "hp1", this.mFileTemp.getPath(), "hp2", Boolean.valueOf(false), "hp3", Integer.valueOf(3), "hp4", Integer.valueOf(3) });
    }

    final void unsubscribe() {
        // Sends a SubscribeHealthProgramOperation built only from the program id; the outcome is
        // left to HealthProgramTipFinishCallback.
        SubscribeHealthProgramOperation.SubscribeParams params = new SubscribeHealthProgramOperation.SubscribeParams(this.mProgram.getId());
        SubscribeHealthProgramOperation operation = new SubscribeHealthProgramOperation(params, new HealthProgramTipFinishCallback(this, getApplication()));
        getScheduler().sendOperation(operation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, and super is reached only on this branch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 80 goes straight to cropping, which works on mFileTemp.
                case 80:
                    startCropImage();
                    break;
                // Code 85 carries a content URI in data. Its bytes are copied into mFileTemp
                // before cropping because the crop screen is given a file path.
                case 85:
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        inputStream = getContentResolver().openInputStream(
                                data.getData());
                        fileOutputStream = new FileOutputStream(mFileTemp);
                        HealthProgramTipActivity.copyStream(inputStream, fileOutputStream);
                        // The streams are closed before startCropImage so the file is fully
                        // written when the crop screen reads it. The later closeQuietly calls then
                        // close streams that are already closed.
                        fileOutputStream.close();
                        inputStream.close();
                        startCropImage();
                    } catch (Exception e) {
                        Logger.debug(e);
                    } finally {
                        closeQuietly(fileOutputStream);
                        closeQuietly(inputStream);
                    }
                    break;
                // Crop result: the returned image URL under "hp9" is escaped and handed to the
                // page together with the program id.
                case 96:
                    String imageUrl = data.getStringExtra("hp9");

                    Logger.debug("avatar url is " + imageUrl);

                    try {
                        String url = String.format(Locale.getDefault(), "javascript:refresh_health_program_device_avatar(%s, '%s');",
                                                   mProgram.getId(), toJsStringContent(imageUrl));

                        mWebView.loadUrl(url);
                    } catch (Exception e) {
                        Logger.debug(e);
                    }
                    break;
                // Result of the record screen opened for "health_program_record" links. Its "hp8"
                // extra holds a different type depending on whether the program is yuer or
                // JianFei.
                case 133:
                    if (mProgram.isYuer()) {
                        HealthProgramDailyRecord record = (HealthProgramDailyRecord) data.getSerializableExtra("hp8");

                        try {
                            // The episode is inserted without quotes, while the three values are
                            // escaped strings in single quotes.
                            String url = String.format(Locale.getDefault(), "javascript:refresh_health_program_today_record(%s, '%s', '%s', '%s');", record.getEpisode(),
                                                       toJsStringContent(record.getLowValue()), toJsStringContent(record.getHighValue()),
                                                       toJsStringContent(record.getUserValue()));

                            mWebView.loadUrl(url);
                        } catch (Exception e) {
                            Logger.debug(e);
                        }
                    } else if (mProgram.isJianFei()) {
                        LoseWeightRecordOperation.Result result = (LoseWeightRecordOperation.Result)data.getSerializableExtra("hp8");

                        try {
                            String url = String.format(Locale.getDefault(),
                                                             "javascript:refresh_health_program_weight_record('%s', '%s')",
                                                       toJsStringContent(result.weight), toJsStringContent(result.changeStr));
                            mWebView.loadUrl(url);
                        } catch (Exception e) {
                            Logger.debug(e);
                        }
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Walks back through the page history first and leaves the activity only once there is
        // none.
        if (this.mWebView.canGoBack()) {
            this.mWebView.goBack();
        } else {
            super.onBackPressed();
            // Runs after super.onBackPressed, so for a pull launch the main route is opened as
            // this screen is left.
            if (this.mIsFromPull) {
                ActivityRouter.open(this, "garsavio://main/");
            }
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState)
    {
        super.onContinueCreate(savedInstanceState);
        initViews();
        try {
            // A failure to create the temp file is only logged.
            this.mFileTemp = FileUtils.getTempImageFile();
        } catch (Exception e) {
            Logger.debug(e);
        }
        // The action is compared with the constant on its left, so a null intent action simply
        // leaves mIsFromPull false.
        if ("me.garsavio.GarsavioApp.ActionFromPull".equals(getIntent().getAction()))
            this.mIsFromPull = true;
    }

    protected void sendComment(View view) {
        // Posts the trimmed text for the current tip. mCommentId is -1 for a new comment or the id
        // taken from the last reply URL.
        String content = this.mComment.getText().toString().trim();
        HealthProgramCommentOperation.HealthProgramCommentParams params = new HealthProgramCommentOperation.HealthProgramCommentParams(this.mProgram.getId(), this.mProgram.getTip().getId(), content, this.mCommentId);

        // The progress dialog uses tag "s", the value of DIALOG_SUBMIT, so the comment callback
        // can find it by that tag.
        showDialog(new ProgressDialogFragment().setTitle(getString(R.string.please_wait)), "s");
        HealthProgramCommentOperation operation = new HealthProgramCommentOperation(params, new HealthProgramCommentCallback(this, getApplication()));
        getScheduler().sendOperation(operation);
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Starts as true, so a URL handled by super or by any branch below is kept out of the
        // WebView; only the last else lets the page load it.
        boolean parachute = true;
        Logger.debug(url);

        // The base class gets the first chance; only URLs it declines reach this routing.
        if (!super.shouldOverrideUrlLoading(view, url)) {
            Intent intent = SuperLink2Local.jumpHealthProgram(this, url, this.mProgram);
            if (intent != null) {
                // Record links are started for result 133 so onActivityResult can push the new
                // record into the page; any other mapped intent is a plain start.
                if ("health_program_record".equals(intent.getAction()))
                    startActivityForResult(intent, 133);
                else
                    startActivity(intent);
            }
            else if (isOpenImageCrop(url)) {
                // The photo dialog gets a file URI of mFileTemp; a picked or taken photo later
                // reaches cropping through codes 80 or 85.
                this.mPhotoUri = Uri.fromFile(this.mFileTemp);
                showDialog(ChoosePhotoDialogFactory.getChoosePhotoDialog(this, this.mPhotoUri, getString(R.string.health_program_upload_image)), "dialog_photo");
            }
            else if (isComment(url)) {
                ActivityUiUtils.showSoftKeyBoard(this, this.mComment);
            }
            else if (isCommentReply(url)) {
                ActivityUiUtils.showSoftKeyBoard(this, this.mComment);
            }
            else if (isRanking(url)) {
                // Opens the ranking screen with the program and the ids of the program and its
                // current tip.
                ActivityLauncher.open(this, LoseWeightRankingActivity.class, new Object[] { "hp7", this.mProgram, "hp5", Integer.valueOf(this.mProgram.getId()), "hp6", Integer.valueOf(this.mProgram.getTip().getId()) });
            }
            else if (isLoseWeightShare(url)) {
                getShareInfoAndShare();
            }
            else {
                parachute = false;
            }
        }
        return parachute;
    }

    protected void showLoseWeightNaviRightButton()
    {
        getCYSupportActionBar().setNaviBtn(getString(R.string.more), new HealthProgramTipMoreClickListener(this));
    }

    protected void showYuerNaviRightButton()
    {
        getCYSupportActionBar().setNaviBtn(getString(R.string.more), new HealthProgramMoreClickListener(this));
    }
}
