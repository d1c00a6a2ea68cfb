/*
 * Posts a reply to a topic, optionally referencing an earlier review and attaching one image. The
 * reply is parsed into a TopicReplyItem; on failure the result content is null.
 */
package me.garsavio.GarsavioSexReform461.operation;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.GarsavioSexReform461.Data.TopicReplyItem;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.PostOperation;

import org.json.JSONArray;

/**
 * 回复帖子操作类
 */
public final class TopicReplyOperation extends PostOperation {
    private int mTopicId;
    private String mContent;
    /**
     * -1 means the reply references no earlier review.
     */
    private int mReviewId;
    private String mImagePath;

	public TopicReplyOperation(int topicId, int reviewId, String imagePath,
							   String content, WebOperation.OperationCallback callback) {
		super(callback);
		mTopicId = topicId;
		mReviewId = reviewId;
		mImagePath = imagePath;
		mContent = content;
	}

	@Override
	public String buildUrlQuery() {
		return String.format("/api/forum/review/add/%d/", mTopicId);
	}

	protected String[] getPostData() {
		// There are four cases, set by whether a review is referenced and whether an image is
		// given. reference_id and images are sent only when present. Example: review 5 with no
		// image sends reference_id "5" and content.
		if(mReviewId != -1 && !TextUtils.isEmpty(mImagePath)){
			return new String[] {
					"reference_id", "" + mReviewId,
					"content", mContent,
					"images", generateImageJSONObj()};
		}else if(mReviewId == -1 && !TextUtils.isEmpty(mImagePath)){
			return new String[] {
					"content", mContent,
					"images", generateImageJSONObj()};
		}else if(mReviewId != -1 && TextUtils.isEmpty(mImagePath)){
			return new String[] {
					"reference_id", "" + mReviewId,
					"content", mContent};
		}else{
			return new String[] {
					"content", mContent};
		}
	}

	protected WebOperation.OperationResult parseResponseString(Context context, String response) {
		try {
			TopicReplyItem item = (TopicReplyItem) new TopicReplyItem().fromJSONString(response);
			return new WebOperation.OperationResult(item);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new WebOperation.OperationResult(null);
	}

    protected String generateImageJSONObj() {
		if(TextUtils.isEmpty(mImagePath)) {
			// An empty path becomes null, so no entry is added and the array stays empty.
			// getPostData calls this only with a non-empty path, so there the array holds one
			// entry.
			mImagePath = null;
		}
		
		String jsonstr = null;
		try {
			JSONArray jsonObj = new JSONArray();
			if(mImagePath != null)
				jsonObj.put(mImagePath);
			jsonstr = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is null only if building the array threw.
		return jsonstr;
    }
}
