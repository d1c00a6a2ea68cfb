/*
 * Posts a new topic with a title, content and an optional image path to board 1. The reply is
 * parsed into a TopicPreviewSingleItem; on failure the result content is null.
 */
package me.garsavio.GarsavioSexReform461.operation;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.GarsavioSexReform461.Data.TopicPreviewSingleItem;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.PostOperation;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TopicAddOperation extends PostOperation {

    private String mTitle = "";
    private String mContent = "";
    private String mImagePath = "";

	public TopicAddOperation(String title, String content, String imagePath, WebOperation.OperationCallback callback) {
		super(callback);
		mTitle = title;
		mContent = content;
		mImagePath = imagePath;
	}

	@Override
	public String buildUrlQuery() {
		// The board number is fixed at 1.
		return String.format("/api/forum/topic/add/%d/", 1);
	}

	protected String[] getPostData() {
		// generateImageJSONObj returns non-empty array text whenever building succeeds, even for
		// an empty path, so the images field is sent in that case too. The array is built twice
		// per call.
		if(!TextUtils.isEmpty(generateImageJSONObj())) {
			return new String[] {"title", mTitle, "content", mContent, "images", generateImageJSONObj()};
		} else {
			return new String[] {"title", mTitle, "content", mContent};
		}
	}

	protected WebOperation.OperationResult parseResponseString(Context context, String response) {
		try {
			JSONObject jsonObj = new JSONObject(response);
			TopicPreviewSingleItem item = (TopicPreviewSingleItem) new TopicPreviewSingleItem().fromJSONObject(jsonObj);
			return new WebOperation.OperationResult(item);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new WebOperation.OperationResult(null);
	}

    protected String generateImageJSONObj() {
		if(TextUtils.isEmpty(mImagePath)) {
			// A null or empty path becomes "", so the array always has exactly one entry.
			mImagePath = "";
		}
    	
		String jsonstr = null;
		try {
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(mImagePath);
			jsonstr = jsonArray.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is null only if building the array threw.
		return jsonstr;
    }
}
