/*
 * Shows a news item's comment list in the web view and posts comments or replies from the
 * inherited comment bar. The page URL comes from the "z5" extra or, when that is empty, is built
 * from the online host and the news id. Reply links caught in shouldOverrideUrlLoading pick the
 * target. A news comment reply keeps the parent's news posting path. A health-program tip reply
 * turns mIsCommentNews off and stores the program and tip ids, so that commitComment sends a
 * HealthProgramCommentOperation instead. Other links open a news detail screen, a health-program
 * tip screen, or whatever SuperLink2Local maps the URL to.
 */
package me.garsavio.GarsavioSexReform461.Informations;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.Common.Activities.MediaCenter.HealthProgramTipActivity;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.Common.Data40.MediaCenter.HealthProgramTip;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Network.WebOperations40.HealthProgramCommentOperation;
import me.garsavio.Common.Utility.SuperLink2Local;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@SuppressLint({ "SetJavaScriptEnabled", "DefaultLocale" })
public class NewsCommentActivity extends CommonCommentActivity {

	@ExtraBinding(key = "z5")
	private String mCommentsUrl;

	private String buildCommentListUrl(int newsId) {
		final HostManager hostManager = HostManager.getInstance(this.getApplicationContext());
		String link = hostManager.onlineHost();
		// With host H and news id 42, this yields H/webapp/news/42/comments_v2/.
		return String.format("%s/webapp/news/%d/comments_v2/", link, newsId);
	}

	@Override
	protected String buildWapUrl() {
		// The built URL is cached in mCommentsUrl, so later calls return the same string.
		if (TextUtils.isEmpty(this.mCommentsUrl)) {
			this.mCommentsUrl = buildCommentListUrl(this.mNews.getNewsId());
		}
		return this.mCommentsUrl;
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		setTitle(R.string.news_all_comment);
	}

	private int mProgramId;
	private int mTipId;
	// False after a health program tip reply link, so posts go to that tip instead of the news.
	private boolean mIsCommentNews = true;

	@Override
	protected void commitComment(String comment) {
		if (mIsCommentNews) {
			super.commitComment(comment);
		} else {
			showDialog("正在发布评论", COMMENTING_DIALOG);
			HealthProgramCommentOperation.HealthProgramCommentParams params = new HealthProgramCommentOperation.HealthProgramCommentParams(mProgramId, mTipId, comment,
					TextUtils.isEmpty(mCommentId) ? HealthProgramCommentOperation.HealthProgramCommentParams.INVALID_ID : Integer.valueOf(mCommentId));
			new HealthProgramCommentOperation(params, new CommentPostCallback(this, comment)).sendOperation(this.getScheduler());
		}
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Matcher m = Pattern.compile("/webapp/news/([a-z0-9]+)/detail/").matcher(url);
		// Stays true for every recognised link. It turns false only when no pattern matches and
		// SuperLink2Local yields no intent.
		boolean handled = true;
		if (m.find()) {
			ActivityLauncher.open(this, NewsDetailActivity.class, "z0", Integer.parseInt(m.group(1)));
		} else {
			// The $ anchors the match to URLs ending in reply/. For
			// .../webapp/news/7/comments/15/reply/, group 1 is 7 and group 2 is 15.
			m = Pattern.compile("/webapp/news/([0-9]+)/comments/([0-9]+)/reply/$").matcher(url);
			if (m.find()) {
				mIsCommentNews = true;
				// Rewrites the shared item's id, so the post goes to the news named in the link
				// rather than to the one first shown.
				mNews.setNewsId(Integer.valueOf(m.group(1)));
				startComment(m.group(2));
			}
			else {
			// comment from health program
			m = Pattern.compile("/webapp/health_program/([a-z0-9]+)/tip/([0-9]+)/comment/([0-9]+)/reply/$").matcher(url);
			// Program and tip ids are kept for the post, and the third group is the comment being
			// replied to.
			if (m.find())   {
				mIsCommentNews = false;
				mProgramId = Integer.valueOf(m.group(1));
				mTipId = Integer.valueOf(m.group(2));	

				startComment(m.group(3));
			}
			else {
						// 跳转到某个健康指南
						m = Pattern.compile("/webapp/health_program/([a-z0-9]+)/tip/([0-9]+)/$").matcher(url);
						// A plain tip link opens the tip screen and posts nothing. It still
						// overwrites mProgramId and mTipId but leaves mIsCommentNews as it was.
						if (m.find()) {
							 mProgramId = Integer.valueOf(m.group(1));
							 mTipId = Integer.valueOf(m.group(2));
							 HealthProgramTip tip = new HealthProgramTip(mTipId);
							 tip.generateUrl(this, mProgramId);
							 HealthProgram program = new HealthProgram(mProgramId, getString(R.string.health_program_list_title), tip);
								program.generateDescUrl(this);
								program.generateTipListUrl(this);
								// The tip URL passed under "z5" is the one generateUrl just set on
								// the tip.
								ActivityLauncher.open(this, HealthProgramTipActivity.class, 
										"hp7", program, 
										"z6", getString(R.string.health_program_list_title),
										"z5", program.getTip().getUrl());
						} else {
	                		// Last fallback: if the URL maps to a local intent it is started, and
	                		// otherwise the link is reported as not handled.
	                		Pair<SuperLink2Local.WEB_URL_TYPE, Intent> res = SuperLink2Local.getIntentFromURL(this, url);
	                		if (res != null && res.second != null) {
	                			startActivity(res.second);
	                			return true;
	                		} else {
	                		handled = false;
	                		}
	                	}
					}
			}
		}
		return handled;
	}
	
}
