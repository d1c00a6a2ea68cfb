/*
 * Shows one news article, identified by the "z0" extra, in a WebView, with a favor bar, sharing,
 * nickname editing and a comment or reply input. On creation it shows the loading indicator,
 * requests the article's metadata as a MediaCenterNews through NewsDetailLoadCallback, and builds
 * the page URL from the online host, screen width, API version and device id. Links in the page
 * are first offered to the base class. Of the links it declines, reply links open the comment
 * input, recommended-program subscribe links query subscription status, and all others open in a
 * new web view screen. Comments post to the add_comment API, favor toggles go through
 * FavorNewsManager, and share both reports the share and opens an SNS dialog.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.GarsavioApp.VersionInfo;
import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CommonWebViewActivity40;
import me.garsavio.Common.Activities.UserCenter.ModCommentNicknameActivity;
import me.garsavio.Common.Data.MediaCenterNews;
import me.garsavio.Common.Data40.MediaCenter.HealthProgramStatus;
import me.garsavio.Common.Data40.MediaCenter.NewsCommentResult;
import me.garsavio.Common.DataManager.CommentNicknameManager;
import me.garsavio.Common.DataManager.LocalDataManager;
import me.garsavio.Common.Network.ApiUrls;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Network.WebOperations.NewsShareOperation;
import me.garsavio.Common.Network.WebOperations.RegWeiboInfoOperation;
import me.garsavio.Common.Utility.ActivityUiUtils;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.Common.Utility.SNSUtils.AccessTokenKeeper;
import me.garsavio.Common.Utility.SNSUtils.SNSDialogFragment;
import me.garsavio.Common.Utility.SNSUtils.WeiboPlatform;
import me.garsavio.Common.Widget.CaptureBackKeyEditText;
import me.garsavio.Common.favor.FavorManager;
import me.garsavio.Common.favor.FavorNewsManager;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;
import me.garsavio.Sex.News.SexNewsActivity;

@LayoutId(idStr = "activity_news_detail")
@SuppressLint({ "SetJavaScriptEnabled", "DefaultLocale" })
public class MediaCenterNewsDetailActivity extends CommonWebViewActivity40
		implements LocalDataManager.RemoteDataCallback,
		WeiboPlatform.WeiboCallback, FavorManager.OnFavorReturnListener {

	// Tag shared by the favor-toggle progress dialog and its dismissal in onOperationFavorReturn.
	protected static final String SUBMITING_DIALOG = "submit";

	@ExtraBinding(key = "z0")
	int mNewsId;

	@ViewInject(idStr = "media_share_textview_favor")
	protected TextView mFavorNumView;

	@ViewInject(idStr = "media_share_textview_share")
	TextView mShareNumView;

	@ViewInject(idStr = "media_share_button")
	private View mShareView;

	@ViewInject(idStr = "media_share_textview_favorstate")
	protected CheckedTextView mFavorStateView;

	@ViewInject(idStr = "webview_bottom_layout")
	private LinearLayout webviewBottomLayout;

	@ViewInject(idStr = "favor_bar_layout")
	private View favorBottomLayout;

	@ViewInject(idStr = "non_comment_area")
	protected LinearLayout mNonCommentArea;

	@ViewInject(idStr = "comment_area")
	protected LinearLayout mCommentArea;
	
	@ViewInject(idStr = "reply_button")
	protected TextView mCommentInputHint;

	boolean clicked = false;
	// Weibo credentials, filled lazily from AccessTokenKeeper by getSinaUserInfo.
	private String sinaToken = null;
	private String sinaUserId = null;

	// Share link for QZone and WeChat. For example, news 42 on a 1080-pixel-wide display gives
	// <share host>/articles/42?w=1080&source=wx&platform=android&version=<encoded API version>.
	private String buildShareUrl() {
		String url = String.format(
				"%s/articles/%d?w=%d&source=wx&platform=android&version=%s",
				HostManager.getInstance(getApplicationContext())
						.onlineShareHost(),
				mNewsId,
				getWindowManager().getDefaultDisplay().getWidth(),
				URLEncoder.encode(VersionInfo
						.getShortApiVersion()));
		return url;
	}

	private void getSinaUserInfo() {
		// Reads the stored token and user id only while both are still null, so later calls reuse
		// the first values read.
		if (sinaToken == null && sinaUserId == null) {
			sinaToken = AccessTokenKeeper.getToken(this);
			sinaUserId = AccessTokenKeeper.getUserId(this);
		}
	}
	
	protected void updateFavorStatus() {
		// Mirrors the favor manager's state on the checkbox and on mNews, which must already be
		// set.
		mFavorStateView.setChecked(isFavored());
		mNews.setIsFavor(isFavored());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void setupView() {
		setNeedComment();
	}

	@ViewInject(idStr = "newsdetail_textview_nickname")
	TextView mNickname;

	// Starts null and is not assigned in this class; share, the SMS and Weibo texts, the favor
	// count and the link fallback all dereference it.
	protected MediaCenterNews mNews;
	// Id of the comment being replied to, or null for a top-level comment; commitComment sends it
	// as comment_id.
	protected String mCommentId;

	@ViewInject(idStr = "newsdetail_edittext_reply")
	CaptureBackKeyEditText mCommentInput;

	// Set when the screen is started with the ActionFromPull action; back then also opens
	// SexNewsActivity.
	private boolean mIsFromPull = false;

	private void loadNewsInfo() {
		// Article metadata is keyed by news id and device id; NewsDetailLoadCallback receives the
		// parsed MediaCenterNews.
		String url = String.format("/api/news/%d/?deviceId=%s", mNewsId,
				DeviceInfo.getInstance(this).getDeviceId());
		JsonWebOperation webOperation = new JsonWebOperation(url,
				MediaCenterNews.class, new NewsDetailLoadCallback(this));
		webOperation.sendOperation(getScheduler());
	}

	@Override
	protected String buildWapUrl() {
		int width = getWindowManager().getDefaultDisplay().getWidth();
		String url = String.format("%s/webapp/news/%s/detail/?w=%d&"
				+ "platform=android"
				+ "&version=%s" + "&device_id=%s",
				HostManager.getInstance(getApplicationContext()).onlineHost(),
				mNewsId, width, URLEncoder.encode(VersionInfo
						.getShortApiVersion()),
				URLEncoder.encode(DeviceInfo.getInstance(this)
						.getDeviceId()));
		return url;
	}

	@Override
	public void onGetRemoteDataFinish(Object data, Exception error) {
		// Receives a nickname string from a remote data request and shows it, or toasts the error
		// text.
		if (error != null) {
			showToast(error.toString());
		} else {
			mNickname.setText((String) data);
		}
	}

	@ClickHandler(idStr = "newsdetail_button_modify_nickname")
	public void modifyNickname(View v) {
		ActivityLauncher.openForResult(MediaCenterNewsDetailActivity.this,
				REQUEST_MOD_NICKNAME, ModCommentNicknameActivity.class);
	}

	private static final int REQUEST_MOD_NICKNAME = 0x300;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On success the new nickname is read back from CommentNicknameManager's local data, not
		// from the returned Intent.
		if (requestCode == REQUEST_MOD_NICKNAME) {
			if (resultCode == RESULT_OK) {
				mNickname.setText(CommentNicknameManager.getInstance()
						.getLocalData());
			}
		}
		// The superclass still receives every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@ClickHandler(idStr = "newsdetail_textview_sendreply")
	protected void onClickSendComment(View v) {
		String str = mCommentInput.getText().toString();
		// Empty text gets a suggestion toast; any non-empty text, even only spaces, is posted.
		if (!TextUtils.isEmpty(str)) {
			commitComment(str);
		} else {
			showToast(R.string.ask_doc_remark_content_sugg);
		}
	}

	// Digest, a space, then the article link on the share host; getWeiboBody builds the same
	// string.
	protected String getSmsBody() {
		String deepUrl = HostManager.getInstance(getApplicationContext())
				.onlineShareHost() + "/articles/" + mNewsId;
		return mNews.getDigest() + " " + deepUrl;
	}

	protected String getWeiboBody() {
		String deepUrl = HostManager.getInstance(getApplicationContext())
				.onlineShareHost() + "/articles/" + mNewsId;
		return mNews.getDigest() + " " + deepUrl;
	}

	private void commitComment(String comment) {
		showDialog("正在发布评论", "commenting");

		Class<NewsCommentResult> clazz = NewsCommentResult.class;
		// With mCommentId empty the last pair is an empty key with that empty id; otherwise it is
		// comment_id and the reply target.
		String url = String.format("/api/v4/news/%d/add_comment/", mNewsId);
		// a reply carries the id of the comment it answers
		JsonWebOperation webOp = new JsonWebOperation(url, clazz, 
				new String[] {
				"device_id", DeviceInfo.getInstance(this).getDeviceId(),
				"content", comment, 
				"platform", "android",
				TextUtils.isEmpty(mCommentId) ? "":"comment_id",
						mCommentId },
				G7HttpMethod.POST, 
				new NewsCommentPostCallback(this, comment));
		webOp.sendOperation(getScheduler());
	}

	public void startComment(String commentId) {
		// Stores the reply target, swaps the non-comment bar for the input area, sets a
		// new-comment or reply hint depending on whether an id was given, and shows the keyboard.
		mCommentId = commentId;
		mCommentArea.setVisibility(View.VISIBLE);
		mNonCommentArea.setVisibility(View.GONE);
		if (commentId == null) {
			mCommentInput.setHint("发表评论");
		} else {
			mCommentInput.setHint("回复评论");
		}
		ActivityUiUtils.showSoftKeyBoard(this, mCommentInput);
	}

	protected boolean isFavored() {
		// Favor state is keyed by the news id as a string.
		return FavorNewsManager.getInstance(this).isFavored(
				String.valueOf(mNewsId));
	}

	@ClickHandler(idStr = "media_favor_button")
	public void favorNews(View v) {
		// The progress dialog is shown only for logged-in users, but onOperationFavorReturn
		// dismisses the same tag in both cases.
		if (UserAccount.getUser(this).isLoggedIn()) {
			showDialog(R.string.submitting, SUBMITING_DIALOG);
		}
		FavorNewsManager.getInstance(this).toggleFavor(
				String.valueOf(mNewsId), this, this);
	}

	@Override
	public void onOperationFavorReturn(String favorId, boolean success) {
		// The favored state picks the add messages and the unfavored state the remove ones; only
		// success changes the count, so 10 becomes 11 after an add, 9 after a removal, and stays
		// 10 on failure.
		int favorInc = 0;
		if (isFavored()) {
			if (success) { favorInc = 1; }
			showToast(getString(success ? R.string.favor_add_ok : R.string.favor_add_failed));
		} else {
			if (success) { favorInc = -1; }
			showToast(getString(success ? R.string.favor_remove_ok : R.string.favor_remove_failed));
		}
		updateFavorStatus();

		int newValue = mNews.getFavorNum() + favorInc;
		mNews.setFavorNum(newValue);
		mFavorNumView.setText(String.valueOf(newValue));
		dismissDialog(SUBMITING_DIALOG);
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		getLoadingFragment().showLoading();

		// Stays hidden until onPageFinished decides whether to show it.
		favorBottomLayout.setVisibility(View.GONE);
		
		mCommentInput.setOnPreKeyListener(new CommentInputKeyListener(this));

		mCommentInputHint.setOnClickListener(new CommentHintClickListener(this));
		
		loadNewsInfo();
		// setNeedComment shows the reply hint only if mNews is already set and asks for comments.
		setupView();
		
		mFavorStateView.setChecked(isFavored());
		
		mShareView.setOnClickListener(new ShareButtonClickListener(this));

		String action = getIntent().getAction();
		if ("me.garsavio.GarsavioApp.ActionFromPull".equals(action)) {
			mIsFromPull = true;
		}

		// Title choice: a non-empty inherited mTitle first, then the volunteer title when the "d8"
		// id is positive, else the default news title.
		if (!TextUtils.isEmpty(mTitle)) {
			setTitle(mTitle);
		} else if (mVolunteerId > 0) {
			setTitle(R.string.volunteer_activity_title);
		} else {
			setTitle(R.string.media_center_news_title);
		}
		
	}
	
	@Override
	public void onPageFinished(WebView paramWebView, String paramString) {
		boolean isNewsContent = mWebView.canGoBack();
		favorBottomLayout.setVisibility(isNewsContent ? View.GONE : View.VISIBLE);
		webviewBottomLayout.setVisibility(View.GONE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!super.shouldOverrideUrlLoading(view, url)) {
			Pattern mCommentUrlPattern = Pattern
					.compile("/webapp/news/([0-9]+)/comments/([0-9]+)/reply/$");
			Matcher m = mCommentUrlPattern.matcher(url);
			// For example, .../webapp/news/12/comments/34/reply/ opens the input replying to
			// comment 34; the news id group is not used.
			if (m.find()) {
				String commentId;
				commentId = m.group(2);
				startComment(commentId);
			} else {
				
				Pattern mSubUrlPattern = Pattern.compile("/webapp/recmd_program/([0-9]+)/sub/");
				Matcher p = mSubUrlPattern.matcher(url);
				// For example, /webapp/recmd_program/7/sub/ requests program 7's subscription
				// status, and HealthProgramStatusCallback handles the reply.
				if (p.find()) {
					String programId = p.group(1);
					JsonWebOperation webOp = new JsonWebOperation(
							ApiUrls.getSubscribeStatus(programId), 
							HealthProgramStatus.class, 
							new HealthProgramStatusCallback(this));
					getScheduler().sendOperation(webOp);
				} else {
					// Other links open in a new web view screen titled with the news title, which
					// needs mNews.
					ActivityLauncher.open(this,
							CommonWebViewActivity40.class,
							"z5", url, 
							"z6", mNews.getTitle());
				}
				return true;
			}
		}
		return true;
	}

	protected String mainActivityURL() {
		return "garsavio://main/";
	}

	@ExtraBinding(key = "d8")
	private int mVolunteerId = -1;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Adds the WebView's history to the saved state.
		mWebView.saveState(outState);
	}

	@Override
	public void onBackPressed() {
		// Back first walks the WebView history; only at the first page does it leave, and a
		// pull-launched screen then opens SexNewsActivity.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
			if (mIsFromPull) {
				ActivityLauncher.open(this,
						SexNewsActivity.class);
			}
		}
	}

	@Override
	public void onWeiboShareOK() {
		getSinaUserInfo();
		// A stored token is required; the server then receives the token and user id for this news
		// id.
		if (!TextUtils.isEmpty(sinaToken)) {
			getScheduler().sendOperation(new RegWeiboInfoOperation(
					mNewsId, sinaToken, sinaUserId,
					null));
		}
	}

	@Override
	public void onWeiboShareFailed(String msg) { }
	
	protected void setNeedComment() {
		// Always resets to the non-comment bar; the reply hint is visible only when mNews exists
		// and asks for comments.
		boolean needComment = mNews != null && mNews.isNeedComment();
		
		mCommentArea.setVisibility(View.GONE);
		mNonCommentArea.setVisibility(View.VISIBLE);
		
		mCommentInputHint.setVisibility(needComment ? View.VISIBLE : View.GONE);
	}

	protected void share() {
		// Reports the share to the server, with NewsShareCountUpdater receiving the result, and
		// opens the share dialog without waiting for the report; it needs mNews for the title,
		// digest and image.
		new NewsShareOperation(mNewsId,
				new NewsShareCountUpdater(this))
				.sendOperation(getScheduler());

		showDialog(new SNSDialogFragment(this)
			.addSMSshare(getSmsBody())
			.addSinaWeiboPlatform(getWeiboBody(), mNews.getImageUrl(), this)
			.addQZoneSharePlatform(
				mNews.getTitle(),
				getString(R.string.qzone_share_comment),
				mNews.getImageUrl(),
				buildShareUrl(), null)
			.addWXSharePlatform(
				mNews.getTitle(),
				mNews.getDigest(), mNews.getImageUrl(),
				buildShareUrl()), "");
	}
}
