/*
 * Fetches one page of the user's collected topics. The response is a JSON array, and each of its
 * objects is parsed into a TopicPreviewItemResult and added to the returned list.
 */
package me.garsavio.GarsavioSexReform461.operation;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.GarsavioSexReform461.Data.TopicPreviewItem.TopicPreviewItemResult;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.GetOperation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获得话题收藏列表的请求
 */
public final class CollectionListOperation extends GetOperation {
    private int mSize;
    private int mStart;
	public CollectionListOperation(int start, int size, WebOperation.OperationCallback callback) {
		super(callback);
		mStart = start;
		mSize = size;
	}

	@Override
	public String buildUrlQuery() {
		// start is the offset and size the page length.
		return String.format("/api/forum/my_collections/?start=%d&limit=%d", mStart,mSize);
	}

	@Override
	protected WebOperation.OperationResult parseResponseString(Context context, String response) {
		 // The list is returned whether or not parsing succeeds.
		 ArrayList list = new ArrayList();
	        try {
	            JSONArray jsonObj = new JSONArray(response);
	            for (int i = 0; i < jsonObj.length(); i++) {
	            	TopicPreviewItemResult item = (TopicPreviewItemResult)new TopicPreviewItemResult().fromJSONObject((JSONObject)jsonObj.get(i));
	                list.add(item);
	            }
	        } catch (Exception e) {
	            // Items parsed before a failure stay in the list. Example: if the third element is
	            // not an object, the result holds the first two. A response that is not an array
	            // gives an empty list.
	            e.printStackTrace();
	        }
	        return new WebOperation.OperationResult(list);
	}
}
