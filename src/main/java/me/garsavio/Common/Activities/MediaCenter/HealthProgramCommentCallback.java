/*
 * Callback for a comment posted on a health program tip. On failure, the base class handles the
 * error and the dialog tagged "s" is closed. On success, the new comment is added to the
 * activity's WebView by loading a javascript: URL that calls the page's
 * insert_health_program_comment_body with the comment fields. After that, the input box is
 * cleared, the soft keyboard is hidden and the dialog is closed.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.content.Context;
import android.webkit.WebView;

import java.net.URLEncoder;
import java.util.Locale;

import me.garsavio.Common.Data40.MediaCenter.HealthProgramComment;
import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.ActivityUiUtils;
import me.garsavio.Common.Utility.Logger;

final class HealthProgramCommentCallback extends ToastErrorCallback {
	final HealthProgramTipActivity activity;

	HealthProgramCommentCallback(HealthProgramTipActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

    @Override
	public final void operationExecutedFailed(
			WebOperation webOperation, Exception exception) {
		super.operationExecutedFailed(webOperation, exception);
		this.activity.dismissDialog("s");
	}

	@Override
	public final void operationExecutedSuccess(WebOperation webOperation,
			WebOperation.OperationResult result) {
		super.operationExecutedSuccess(webOperation, result);
		HealthProgramComment comment = (HealthProgramComment) result
				.getResponseContent();
		WebView webView = this.activity.mWebView;
		// Any exception while building or loading the script is only logged, so the input is still
		// cleared and the dialog still closed.
		try {
			// Free text goes in URL-encoded, so quotes in it cannot end the single-quoted JS
			// literals. The doc flag goes in as 1 or 0, and the avatar URL is escaped by
			// escapeJsString instead.
			String js = String
					.format(Locale.getDefault(),
							"javascript:insert_health_program_comment_body(%s, '%s', '%s', %s, '%s', '%s', %s, %s, %s);",
							Integer.valueOf(comment.getNewCommentId()),
							URLEncoder.encode(comment.getContent()),
							URLEncoder.encode(comment.getCommentator()),
							Integer.valueOf(comment.getIsDoc() ? 1 : 0),
							escapeJsString(comment.getDocAvatarUrl()),
							URLEncoder.encode(comment.getTimeStr()),
							Integer.valueOf(comment.getProgramId()),
							Integer.valueOf(comment.getTipId()),
							Integer.valueOf(comment.getCommentId()));
			webView.loadUrl(js);
		} catch (Exception e) {
			Logger.debug(e);
		}
		// Clearing happens only on success, so a failed post leaves the typed text in place for a
		// retry.
		this.activity.mComment.setText("");
		ActivityUiUtils
				.hideSoftInput(this.activity);
		this.activity.dismissDialog("s");
	}

	private static String escapeJsString(String value) {
		if (value == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < 0x20 || c > 0x7e || c == '\\' || c == '\'' || c == '"'
					|| c == '%' || c == '<' || c == '>') {
				sb.append(String.format(Locale.US, "\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
