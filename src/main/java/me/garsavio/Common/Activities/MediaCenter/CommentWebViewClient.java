/*
 * Routes link taps inside the comment activity's WebView and manages its loading indicator. When a
 * page finishes it re-enables network images and hides the loading fragment; a load error only
 * hides the loading fragment. URL handling tries four patterns in order: news detail, news comment
 * reply, health program tip comment reply, and health program tip. Each match writes the ids it
 * parsed into the activity's fields before acting. Unmatched links go to SuperLink2Local, and the
 * WebView loads the URL itself only when that gives no Intent.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.Common.Data40.MediaCenter.HealthProgramTip;
import me.garsavio.Common.Utility.SuperLink2Local;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class CommentWebViewClient extends WebViewClient {
	
	final MediaCenterNewsCommentActivity activity;
	
	CommentWebViewClient(MediaCenterNewsCommentActivity act) {
		activity = act;
	}
	
	@Override
	public final void onPageFinished(WebView paramWebView, String paramString) {
		// Lets network images load now that the page has finished.
		activity.mWebView.getSettings().setBlockNetworkImage(false);
		activity.getLoadingFragment().hide();
	}

	@Override
	public final void onReceivedError(WebView paramWebView, int paramInt,
			String paramString1, String paramString2) {
		activity.getLoadingFragment().hide();
	}

	// Handles news detail links, news and health program comment replies,
	// health program tips and other in-app links.
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView the URL was handled here and must not be loaded by it.
		boolean result = true;
		Pattern pattern = Pattern.compile("/webapp/news/([a-z0-9]+)/detail/");
		Matcher m = pattern.matcher(url);
		if (m.find()) {
			int newsId = Integer.parseInt(m.group(1));
			ActivityRouter.open(activity, "garsavio://mediacenter/news/detail/",
					"z0", Integer.valueOf(newsId));
			return result;
		}

		Pattern mCommentUrlPattern = Pattern
				.compile("/webapp/news/([0-9]+)/comments/([0-9]+)/reply/$");
		m = mCommentUrlPattern.matcher(url);
		if (m.find()) {
			// For example, .../webapp/news/12/comments/34/reply/ marks a news comment for news 12
			// and opens the input replying to comment 34.
			activity.mIsCommentNews = true;
			activity.mNewsId = Integer.valueOf(m.group(1));
			String commentId = m.group(2);
			activity.startComment(commentId);
			return result;
		}

		mCommentUrlPattern = Pattern
				.compile("/webapp/health_program/([a-z0-9]+)/tip/([0-9]+)/comment/([0-9]+)/reply/$");
		m = mCommentUrlPattern.matcher(url);
		if (m.find()) {
			// For example, /webapp/health_program/5/tip/7/comment/9/reply/ clears the news flag,
			// sets program 5 and tip 7, and replies to comment 9.
			activity.mIsCommentNews = false;
			activity.mProgramId = Integer.valueOf(m.group(1));
			activity.mTipId = Integer.valueOf(m.group(2));
			String commentId = m.group(3);
			activity.startComment(commentId);
			return result;
		}

		Pattern healthProgramTipPattern = Pattern
				.compile("/webapp/health_program/([a-z0-9]+)/tip/([0-9]+)/$");
		m = healthProgramTipPattern.matcher(url);
		if (m.find()) {
			activity.mProgramId = Integer.valueOf(m.group(1));
			activity.mTipId = Integer.valueOf(m.group(2));
			// Builds a program holding only this tip, titled with the generic list title,
			// generates its description, tip-list and tip URLs, and opens the tip screen on the
			// tip's URL.
			HealthProgramTip tip = new HealthProgramTip(activity.mTipId);
			tip.generateUrl(activity, activity.mProgramId);
			HealthProgram program = new HealthProgram(activity.mProgramId,
					activity.getString(R.string.health_program_list_title), tip);
			program.generateDescUrl(activity);
			program.generateTipListUrl(activity);
			ActivityLauncher.open(activity, HealthProgramTipActivity.class,
					"hp7", program,
					"z6", activity.getString(R.string.health_program_list_title),
					"z5", program.getTip().getUrl());
			return result;
		}

		// Any other link is mapped to a local Intent if possible; returning false otherwise lets
		// the WebView navigate normally.
		Intent parseNewsDetail = SuperLink2Local.from(activity, url);
		if (parseNewsDetail != null) {
			activity.startActivity(parseNewsDetail);
		} else {
			result = false;
		}
		return result;
	}

}
