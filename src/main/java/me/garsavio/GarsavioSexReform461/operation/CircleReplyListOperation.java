/*
 * Requests one page of the user's forum messages and parses the whole response into a
 * CircleReplyItem.
 */
package me.garsavio.GarsavioSexReform461.operation;

import android.content.Context;

import me.garsavio.GarsavioSexReform461.Data.CircleReplyItem;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.GetOperation;

/**
 * 获得论坛消息列表的请求
 */
public final class CircleReplyListOperation extends GetOperation {
	
	private int mStart;
	private int mSize;

	public CircleReplyListOperation(int start, int size, WebOperation.OperationCallback callback) {
		super(callback);
		mStart = start;
		mSize = size;
	}

	@Override
	public String buildUrlQuery() {
		// Example: start 0 and size 20 give /api/forum/msgs/?start=0&limit=20.
		return String.format("/api/forum/msgs/?start=%d&limit=%d", mStart,mSize);
	}

	protected WebOperation.OperationResult parseResponseString(Context context, String response) {
		WebOperation.OperationResult result;

		try {
			CircleReplyItem msgItem = (CircleReplyItem)new CircleReplyItem().fromJSONString(response);
			result = new WebOperation.OperationResult(msgItem);
		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure does not throw; it returns a result whose content is null.
			result = new WebOperation.OperationResult(null);
		}
		return result;
	}

}
