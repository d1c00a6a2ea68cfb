/*
 * Shows a comment list page in a WebView. It lets the user post a comment or a reply either on a
 * news item or on a health program tip. The input bar stays hidden until startComment sets the
 * target comment id and opens the keyboard. onClickSendReply then picks the news API or the health
 * program operation by mIsCommentNews. The nickname shown is refreshed from the server when
 * RefreshService says it is due; otherwise it is read from local data.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Activities.UserCenter.ModCommentNicknameActivity;
import me.garsavio.Common.Data40.MediaCenter.NewsCommentResult;
import me.garsavio.Common.DataManager.CommentNicknameManager;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Network.WebOperations40.HealthProgramCommentOperation;
import me.garsavio.Common.Utility.ActivityUiUtils;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.Common.Utility.RefreshService;
import me.garsavio.Common.Utility.StringUtils;
import me.garsavio.Common.Widget.CaptureBackKeyEditText;
import me.garsavio.Common.Widget.HTML5WebView;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://mediacenter/news/comments/")
@LayoutId(idStr = "activity_media_center_comments")
@SuppressLint({"SetJavaScriptEnabled", "DefaultLocale"})
public class MediaCenterNewsCommentActivity extends CYDoctorNetworkActivity40 {
    @ViewInject(idStr = "newsdetail_edittext_reply")
    CaptureBackKeyEditText mCommentInput;
    // Target comment for a reply; null or empty means a new comment.
    String mCommentId;
    View mCommentsBar;
    @ExtraBinding(key = "z5")
    private String mCommentsUrl;
    @ViewInject(idStr = "newsdetail_textview_nickname")
    TextView mNickname;
    int mProgramId;
    int mTipId;
    protected HTML5WebView mWebView;

    @ExtraBinding(key = "z0")
    protected int mNewsId = 0;
    // Fallback id that submitNewsComment uses while mNewsId is still 0.
    protected int mTmpNewsId = 0;
    boolean mIsCommentNews = true;

    private WebViewClient mWebClient = new CommentWebViewClient(this);

    private String appendDeviceInfoToUrl(String url) {
        if (url.contains("mediaportal.example") || url.contains("healthportal.example"))
        {
            if (url.contains("?")) {
                url = url + "&" + HostManager.getInstance(this).getStatInfo();
            } else {
                url = url + "?&" + HostManager.getInstance(this).getStatInfo();
            }
        }

        return url;
    }

    private String buildCommentListUrl(int newsId) {
        // News id 12 gives "<online host>/webapp/news/12/comments/"; this is used only when the
        // "z5" extra did not supply a URL.
        return String.format("%s/webapp/news/%d/comments/", HostManager.getInstance(getApplicationContext()).onlineHost(), newsId);
    }

    private void createWebView() {
        this.mWebView = new HTML5WebView(this);
        ((ViewGroup) findViewById(R.id.comments_webview_container)).addView(this.mWebView, 0);

        this.mWebView.clearView();

        this.mWebView.getSettings().setJavaScriptEnabled(true);

        // Network images are blocked when the view is created.
        this.mWebView.getSettings().setBlockNetworkImage(true);

        this.mWebView.setWebViewClient(this.mWebClient);

        this.mWebView.setHorizontalScrollBarEnabled(false);

        this.mWebView.setVerticalScrollBarEnabled(false);

        this.mWebView.getSettings().setSupportZoom(false);

        this.mWebView.getSettings().setBuiltInZoomControls(false);
    }

    private void sendHealthProgramComment(String content) {
        showDialog(R.string.adding_comment, "comment");
        // On this path a non-empty mCommentId must hold a decimal integer string, because it goes
        // through Integer.valueOf. A new comment passes INVALID_ID.
        HealthProgramCommentOperation.HealthProgramCommentParams params = new HealthProgramCommentOperation.HealthProgramCommentParams(this.mProgramId, this.mTipId, content, TextUtils.isEmpty(this.mCommentId) ? HealthProgramCommentOperation.HealthProgramCommentParams.INVALID_ID : Integer.valueOf(this.mCommentId));

        HealthProgramCommentOperation operation = new HealthProgramCommentOperation(params, new CommentSubmitOperation(this, getApplication()));
        getScheduler().sendOperation(operation);
    }

    private void submitNewsComment(String commentContent) {
        showDialog(R.string.adding_comment, "comment");
        // Falls back to mTmpNewsId when mNewsId is 0.
        String url = String.format("/api/v4/news/%d/add_comment/", this.mNewsId == 0 ? this.mTmpNewsId : this.mNewsId);
        JsonWebOperation operation = new JsonWebOperation(url, NewsCommentResult.class,
                new String[] { "device_id", DeviceInfo.getInstance(this).getDeviceId(),
                        "content", commentContent, "platform", "android",
                        TextUtils.isEmpty(this.mCommentId) ? "" : "comment_id", this.mCommentId },
                G7HttpMethod.POST, new CommentSubmitListener(this, commentContent));

        operation.sendOperation(getScheduler());
    }

    @ClickHandler(idStr = "newsdetail_button_modify_nickname")
    public void modifyNick(View view)
    {
        // Request code 768 is matched in onActivityResult to reload the nickname.
        ActivityLauncher.openForResult(this, 768, ModCommentNicknameActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if ((requestCode == 768) && (resultCode == RESULT_OK)) {
            // The nickname is read back from local data, which the nickname screen is expected to
            // have updated.
            this.mNickname.setText(CommentNicknameManager.getInstance().getLocalData());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @ClickHandler(idStr = "newsdetail_textview_sendreply")
    protected void onClickSendReply(View btn) {
        String commentContent = this.mCommentInput.getText().toString().trim();
        // Empty or whitespace-only input shows a hint toast and sends nothing.
        if (StringUtils.isEmpty(commentContent)) {
            showToast(R.string.ask_doc_remark_content_sugg);
        } else if (this.mIsCommentNews) {
            submitNewsComment(commentContent);
        } else
            sendHealthProgramComment(commentContent);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState)
    {
        super.onContinueCreate(savedInstanceState);

        this.mCommentsBar = findViewById(R.id.favor_bar_layout);
        // The comment bar and input stay hidden until startComment is called.
        this.mCommentsBar.setVisibility(View.GONE);
        this.mCommentInput.setVisibility(View.GONE);

        if (RefreshService.isRefresh(RefreshService.Key.COMMENT_NICKNAME)){
            CommentNicknameManager.getInstance().getRemoteData(this, new MediaCenterNicknameCallback(this));
        }
        else {
            this.mNickname.setText(CommentNicknameManager.getInstance().getLocalData());
        }
        if (TextUtils.isEmpty(this.mCommentsUrl)) {
            this.mCommentsUrl = buildCommentListUrl(this.mNewsId);
        }

        getLoadingFragment().showLoading();

        createWebView();

        // Stat info is appended after the fallback URL is built, so both a passed-in URL and the
        // built one get it.
        this.mCommentsUrl = appendDeviceInfoToUrl(this.mCommentsUrl);
        this.mWebView.loadUrl(this.mCommentsUrl);

        Bundle extras = getIntent().getExtras();
        String defaultTitle = getString(R.string.news_all_comment);
        // A "d5" extra overrides the default all-comments title.
        String title = extras.containsKey("d5") ? extras
                .getString("d5") : defaultTitle;

        setTitle(title);

        this.mCommentInput.setOnPreKeyListener(new CommentInputPreKeyListener(this));
    }

    @Override
    protected void onDestroy()
    {
        // The WebView is destroyed before super.onDestroy.
        this.mWebView.destroy();
        super.onDestroy();
    }

    public void setNewsId(int newsId)
    {
        this.mNewsId = newsId;
    }

    // Public entry point that reveals the input bar and sets the reply target. A null id selects
    // the new-comment hint; any other value, even an empty string, selects the reply hint.
    public void startComment(String commentId) {
        this.mCommentId = commentId;
        this.mCommentsBar.setVisibility(View.VISIBLE);
        this.mCommentInput.setVisibility(View.VISIBLE);
        if (commentId == null)
            this.mCommentInput.setHint("发表评论");
        else {
            this.mCommentInput.setHint("回复评论");
        }
        ActivityUiUtils.showSoftKeyBoard(this, this.mCommentInput);
    }
}
