/*
 * Fetches the topic list of board 1, optionally limited by a reviewed_date value, and parses the
 * reply into a TopicPreviewItem.
 */
package me.garsavio.GarsavioSexReform461.operation;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.GarsavioSexReform461.Data.TopicPreviewItem;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.GetOperation;

import org.json.JSONObject;

/**
 * 获得话题列表的请求
 */
public final class TopicListOperation extends GetOperation {
	public static final int DEFAULT_BOARD_ID = 1;
	private String mTime;
	
	public TopicListOperation(String time, WebOperation.OperationCallback callback) {
		super(callback);
		mTime = time;
	}

	@Override
	public String buildUrlQuery() {
		// A null or empty time leaves out the reviewed_date parameter.
		if(TextUtils.isEmpty(mTime)){
			return String.format("/api/forum/topics/%d/", DEFAULT_BOARD_ID);
		}else{
			// Spaces in the time text are escaped as %20 so the query stays a valid URL. Example:
			// the value "a b" becomes "a%20b".
			return String.format("/api/forum/topics/%d/?reviewed_date=%s", DEFAULT_BOARD_ID,mTime).replace(" ", "%20");
		}
    }

	@Override
	protected WebOperation.OperationResult parseResponseString(Context context, String response) {
		TopicPreviewItem topic = new TopicPreviewItem();
		try {
			JSONObject jsonObj = new JSONObject(response);
			topic = (TopicPreviewItem) topic.fromJSONObject(jsonObj);
			return new WebOperation.OperationResult(topic);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On failure the result holds the new, unfilled TopicPreviewItem rather than null.
		return new WebOperation.OperationResult(topic);
	}
}
