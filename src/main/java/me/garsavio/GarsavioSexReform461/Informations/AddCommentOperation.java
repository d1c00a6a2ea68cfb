/*
 * Posts a comment, or a reply when a reply id is given, to one news item, and has the server
 * response parsed into a NewsCommentResult.
 */
package me.garsavio.GarsavioSexReform461.Informations;

import android.text.TextUtils;

import me.garsavio.Common.Data40.MediaCenter.NewsCommentResult;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.PostOperation;
import me.garsavio.G7Annotation.Json.JSONableObject;

public final class AddCommentOperation extends PostOperation {
   private String mComment;
   private String mReplyId = "";
   private int mNewsId;

   public AddCommentOperation(int newsId, String replyId, String comment, WebOperation.OperationCallback callback) {
      super(callback);
      this.mNewsId = newsId;
      this.mReplyId = replyId;
      this.mComment = comment;
   }

   @Override
   public final String buildUrlQuery() {
      // For newsId 42 this yields "/api/v4/news/42/add_comment/".
      return String.format("/api/v4/news/%d/add_comment/", new Object[]{Integer.valueOf(this.mNewsId)});
   }

   @Override
   protected final String[] getPostData() {
      // The array alternates keys and values; a null or empty reply id drops the "comment_id"
      // pair, so the text is sent as a top-level comment.
      return !TextUtils.isEmpty(this.mReplyId)?new String[]{"content", this.mComment, "comment_id", this.mReplyId}:new String[]{"content", this.mComment};
   }

   @Override
   protected final JSONableObject prepareResultObject() {
      return new NewsCommentResult();
   }
}
