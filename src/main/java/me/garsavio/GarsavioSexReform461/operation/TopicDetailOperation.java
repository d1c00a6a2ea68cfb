/*
 * Fetches a topic's replies one page at a time, optionally anchored at one comment. The first page
 * (start 0) is parsed as a full TopicDetail. Later pages are parsed as a ReplyList and wrapped in
 * a TopicDetail marked successful, so callers get the same type for every page.
 */
package me.garsavio.GarsavioSexReform461.operation;

import android.content.Context;

import me.garsavio.GarsavioSexReform461.Data.ReplyList;
import me.garsavio.GarsavioSexReform461.Data.TopicDetail;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.GetOperation;

import org.json.JSONObject;

/**
 * 获得话题详情列表的请求
 */
public final class TopicDetailOperation extends GetOperation {
	/**
	 * A negative mReviewId means no comment anchor.
	 */
	private int mSize, mStart, mTopicId,mReviewId;

	public TopicDetailOperation(int topicId,int commentId, int start, int size, WebOperation.OperationCallback callback) {
		super(callback);
		mTopicId = topicId;
		mSize = size;
		mStart = start;
		mReviewId=commentId;
	}

	@Override
	public String buildUrlQuery() {
		 // Example: topic 7, start 0, size 10 and comment -1 give
		 // /api/forum/reviews/7/?start=0&limit=10. Comment 3 adds &comment_id=3.
		 if(mReviewId<0){
			 return String.format("/api/forum/reviews/%d/?start=%d&limit=%d", mTopicId, mStart, mSize);
		 }else{
			return String.format("/api/forum/reviews/%d/?start=%d&limit=%d&comment_id=%d", mTopicId, mStart, mSize,mReviewId);
		 }
	}

	@Override
	protected WebOperation.OperationResult parseResponseString(Context context, String response) {
		WebOperation.OperationResult result;
		try {
			// Only the first page carries the topic itself; later pages hold replies alone.
			if (mStart == 0) {
			    JSONObject jsonobj = new JSONObject(response);
				TopicDetail topicDetail = (TopicDetail)new TopicDetail().fromJSONObject(jsonobj);
				result = new WebOperation.OperationResult(topicDetail);
			} else {
				TopicDetail topicDetail = new TopicDetail();
				ReplyList replyList = (ReplyList) new ReplyList().fromJSONString(response);
				topicDetail.isSuccess = true;
				topicDetail.result = new TopicDetail.TopicDetailResult();
				topicDetail.result.replys = replyList.replies;
				result = new WebOperation.OperationResult(topicDetail);
			}

		} catch (Exception e) {
			// A failure on either path gives a result with null content.
			result = new WebOperation.OperationResult(null);
			e.printStackTrace();
		}
		return result;
	}
}
