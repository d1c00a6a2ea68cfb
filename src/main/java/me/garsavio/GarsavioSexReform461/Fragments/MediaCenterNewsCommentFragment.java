/*
 * Comment screen for a news item or a health program. A WebView shows the comment list from a URL,
 * and a bottom bar with a text box posts new comments or replies. Callers set the news id or URL
 * before onActivityCreated builds and loads the WebView. startComment then reveals the bar and
 * records mCommentId, the comment being replied to. onClickSendReply sends the text, chosen by
 * mIsCommentNews, either as a JSON POST to the news add_comment path or through a
 * HealthProgramCommentOperation; both show the adding_comment dialog first.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Activities.UserCenter.ModCommentNicknameActivity;
import me.garsavio.Common.Data40.MediaCenter.NewsCommentResult;
import me.garsavio.Common.DataManager.CommentNicknameManager;
import me.garsavio.Common.Fragment.Base.CYDoctorNetworkFragment;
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
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

@SuppressLint({ "SetJavaScriptEnabled", "DefaultLocale" })
@LayoutId(id = R.layout.fragment_media_center_comments)
public class MediaCenterNewsCommentFragment extends CYDoctorNetworkFragment {

    // Sent with health program comments; this class never assigns it.
    int mTipId;
    // Sent with health program comments; this class never assigns it.
    int mProgramId;
    protected HTML5WebView mWebView;
    // 0 means no news id was given. The comment URL is then built with 0, and posting falls back
    // to mTmpNewsId.
    protected int mNewsId = 0;
    // Used for posting only while mNewsId is 0; this class never assigns it.
    protected int mTmpNewsId = 0;
    // Comment list URL. If still empty at onActivityCreated it is built from mNewsId, and in
    // either case it then gets the stat info appended.
    private String mCommentsUrl;
    // Id of the comment being replied to. Null or empty means a top-level comment; otherwise the
    // health program path parses it as an integer.
    String mCommentId;
    // true posts through the news endpoint and false through the health program operation; nothing
    // in this class sets it to false.
    boolean mIsCommentNews = true;

    View mCommentsBar;

    @ViewInject(idStr = "newsdetail_edittext_reply")
    CaptureBackKeyEditText mCommentInput;

    // Built once with the fragment, then attached by createWebView.
    private WebViewClient mWebClient = new NewsWebViewClient(this);

    // Adds HostManager's stat info to the query only when the URL contains one of three host
    // names, and returns any other URL unchanged. With an existing query it appends "&" and the
    // info. Without one it appends "?&" and the info, so a matching path ending in "/comments/"
    // becomes "/comments/?&" followed by the stat info.
    private String appendDeviceInfoToUrl(String originUrl) {
        String url = originUrl;
        if (url.contains("docsite.example") || url.contains("medapp.example") || url.contains("eventsite.example")) {
            if (url.contains("?")) {
                url += "&" + HostManager.getInstance(getActivity()).getStatInfo();
            } else {
                url += "?&" + HostManager.getInstance(getActivity()).getStatInfo();
            }
        }
        return url;
    }

    // Puts the online host and newsId into the path. For example, newsId 42 gives the host
    // followed by /webapp/news/42/comments/.
    private String buildCommentListUrl(int newsId) {
        return String.format("%s/webapp/news/%d/comments/",
                HostManager.getInstance(getActivity().getApplicationContext()).onlineHost(), newsId);
    }

    // Must run after the fragment's view exists, since the WebView is added to
    // comments_webview_container. Each call adds another WebView and replaces the mWebView
    // reference.
    private void createWebView() {
        mWebView = new HTML5WebView(getActivity());
        ((ViewGroup) findViewById(R.id.comments_webview_container)).addView(mWebView);
        mWebView.clearView();

        mWebView.getSettings().setJavaScriptEnabled(true);
        // Images in the comment page are not fetched from the network.
        mWebView.getSettings().setBlockNetworkImage(true);
        mWebView.setWebViewClient(mWebClient);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
    }

    // A non-empty mCommentId must hold a decimal integer, because non-numeric text makes
    // Integer.valueOf throw NumberFormatException. A new comment passes INVALID_ID.
    private void sendHealthProgramComment(String newsContent) {
        super.showDialog(R.string.adding_comment, "comment");
        HealthProgramCommentOperation.HealthProgramCommentParams params =
                new HealthProgramCommentOperation.HealthProgramCommentParams(mProgramId, mTipId, newsContent,
                        TextUtils.isEmpty(mCommentId) ? HealthProgramCommentOperation.HealthProgramCommentParams.INVALID_ID : Integer.valueOf(mCommentId));
        // The callback is given this fragment and the Application context.
        getScheduler().sendOperation(new HealthProgramCommentOperation(params,
                new NewsCommentNetworkCallback(this, getActivity().getApplication())));
    }

    // The parameter array alternates names and values: device_id, content and platform always
    // appear. With a reply id, the last pair is comment_id and that id; with no reply id, the name
    // slot is empty. The path uses mNewsId, or mTmpNewsId when mNewsId is 0. For example, mNewsId
    // 0 and mTmpNewsId 57 give /api/v4/news/57/add_comment/.
    private void submitNewsComment(final String newsContent) {
        super.showDialog(R.string.adding_comment, "comment");
        // api/v4/news/{news_id}/add_comment/
        String url = String.format("/api/v4/news/%d/add_comment/", mNewsId == 0 ? mTmpNewsId : mNewsId);
        // The callback keeps the submitted text alongside this fragment.
        NewsCommentOperationCallback callback = new NewsCommentOperationCallback(this, newsContent);
        JsonWebOperation op =
                new JsonWebOperation(url, NewsCommentResult.class, new String[] { "device_id",
                                                                                 DeviceInfo.getInstance(getActivity()).getDeviceId(),
                                                                                 "content", newsContent, "platform",
                                                                                 "android",
                                                                                 TextUtils.isEmpty(mCommentId) ? ""
                                                                                                               : "comment_id",
                                                                                 mCommentId },
                        G7HttpMethod.POST, callback);
        op.sendOperation(getScheduler());
    }

    // Opens the nickname editor with request code 768. onActivityResult here only forwards to
    // super, so any result gets no extra handling in this class.
    @ClickHandler(idStr = "newsdetail_button_modify_nickname")
    public void modifyNick(View v) {
        // Switch to modify page
        ActivityLauncher.openForResult(this, 768, ModCommentNicknameActivity.class);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bar and the input start hidden; startComment is what shows them.
        mCommentsBar = findViewById(R.id.favor_bar_layout);
        mCommentsBar.setVisibility(View.GONE);
        mCommentInput.setVisibility(View.GONE);

        // The nickname is fetched from the server only when RefreshService marks it as due.
        if (RefreshService.isRefresh(RefreshService.Key.COMMENT_NICKNAME)) {
            CommentNicknameManager.getInstance().getRemoteData(getActivity(), new NewsCommentErrorListener(this));
        }

        // A URL given through setNewsUrl takes priority over the one built from mNewsId.
        if (TextUtils.isEmpty(mCommentsUrl)) {
            mCommentsUrl = buildCommentListUrl(mNewsId);
        }
        createWebView();
        // The stat info is appended after createWebView and before loadUrl, so the first load
        // already carries it.
        mCommentsUrl = appendDeviceInfoToUrl(mCommentsUrl);

        mWebView.loadUrl(mCommentsUrl);

        // The pre-key listener is given this fragment.
        mCommentInput.setOnPreKeyListener(new NewsCommentKeyListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @ClickHandler(idStr = "newsdetail_textview_sendreply")
    protected void onClickSendReply(View button) {
        // The text is trimmed, so input made only of whitespace counts as empty and shows a toast
        // instead of being sent.
        String content = mCommentInput.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            super.showToast(R.string.ask_doc_remark_content_sugg);
        } else {
            if (mIsCommentNews) {
                MediaCenterNewsCommentFragment.this.submitNewsComment(content);
            } else {
                MediaCenterNewsCommentFragment.this.sendHealthProgramComment(content);
            }
        }
    }

    // Takes effect for the list URL only if called before onActivityCreated; it also sets the id
    // used by later posts.
    public void setNewsId(int newsId) {
        mNewsId = newsId;
    }

    // Must be set before onActivityCreated to replace the built URL; the stored value gets the
    // stat info appended there.
    public void setNewsUrl(String url) {
        mCommentsUrl = url;
    }

    // Needs onActivityCreated to have run, since mCommentsBar is assigned there and is null before
    // it. A null replyTo gives the new-comment hint, and any other value gives the reply hint.
    public void startComment(String replyTo) {
        mCommentId = replyTo;
        mCommentsBar.setVisibility(View.VISIBLE);
        mCommentInput.setVisibility(View.VISIBLE);

        if (mCommentId == null) {
            mCommentInput.setHint("发表评论");
        } else {
            mCommentInput.setHint("回复评论");
        }

        // Opens the soft keyboard on the comment input right after the input is made visible.
        ActivityUiUtils.showSoftKeyBoard(getActivity(), mCommentInput);
    }
}
