/*
 * A web-view screen with a comment bar that posts comments on the news item bound from the "z13"
 * extra. Tapping the post button sends a logged-out user to the login screen, and otherwise posts
 * the typed text. startComment records which comment a reply targets and raises the keyboard, and
 * resetCommentView clears that target again. commitComment shows a progress dialog, then sends an
 * AddCommentOperation on the activity's scheduler, with a CommentPostCallback that also receives
 * the text.
 */
package me.garsavio.GarsavioSexReform461.Informations;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Activities.GarsavioWebViewActivity;
import me.garsavio.Common.Utility.ActivityUiUtils;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

@LayoutId(id = R.layout.activity_news_detail)
public class CommonCommentActivity extends GarsavioWebViewActivity {

	@ViewInject(id = R.id.reply_button)
	protected EditText mETCommentContent;

	@ViewInject(id = R.id.favor_bar_layout)
	protected View mLayoutComments; 
	
	@ViewInject(id = R.id.webview_bottom_layout)
	protected View mLayoutWebBottom;

	@ViewInject(id = R.id.media_share_tv_post)
	protected TextView mTextComments;
	
	/**
	 * needComment treats a missing item as one that takes no comments.
	 */
	@ExtraBinding(key = "z13")
	protected NewsNormalItem mNews;
	
	/**
	 * Reply target, set by startComment and cleared to null by resetCommentView; it is passed as
	 * is to the add-comment operation.
	 */
	protected String mCommentId;
	
	/**
	 * Dialog tags, so that a later dismissDialog call can close the matching dialog.
	 */
	public static final String COMMENTING_DIALOG = "commenting";
	public static final String SUBMITTING_DIALOG = "submitting";

	@ClickHandler(idStr = "media_share_tv_post")
	private void onOKClicked(View view) {
		if (!UserAccount.getUser(this).isLoggedIn()) {
			// Nothing is posted on this path, and the typed text stays in the box.
			ActivityLauncher.open(this, GarsavioLoginActivity.class, "z13", "登录后可发表评论");
		} else {
			String comment = mETCommentContent.getText().toString();
			// TextUtils.isEmpty is false for whitespace-only text, so such text is still posted;
			// only a truly empty box shows the hint toast.
			if (!TextUtils.isEmpty(comment)) {
				commitComment(comment);
			} else {
				showToast(R.string.ask_doc_remark_content_sugg);
			}
		}
	}
	
	protected void hideCommentViews() {
		mLayoutComments.setVisibility(View.GONE);
	}
	
	protected boolean needComment() {
		return mNews != null && mNews.isNeedComment();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	    // Stores the web view's own state in the same bundle, next to the activity state.
	    mWebView.saveState(outState);
	}

	protected void resetCommentView() {
		mCommentId = null;
		// The bar is visible only when an item is bound and its need_comment flag is true.
		mLayoutComments.setVisibility(needComment() ? View.VISIBLE : View.GONE);
		ActivityUiUtils.hideSoftInput(this);
	}

	public void startComment(String commentId) {
		mCommentId = commentId;
		ActivityUiUtils.showSoftKeyBoard(this, mETCommentContent);
	}

	protected void commitComment(String comment) {
		showDialog("正在发布评论", COMMENTING_DIALOG);
		// The post targets the bound item's current id, and mCommentId if a reply is in progress.
		AddCommentOperation op = new AddCommentOperation(mNews.getNewsId(), mCommentId, comment, new CommentPostCallback(this, comment));
		op.sendOperation(this.getScheduler());
	}
}
