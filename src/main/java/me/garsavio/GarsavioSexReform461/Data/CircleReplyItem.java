/*
 * Maps the JSON reply for circle replies: a succeed flag, a msg and a result list of
 * CircleReplyItemResult entries. Each entry carries a comment id and topic id, the reply text,
 * whether it has an image, the replier's nickname and portrait, and its creation time as a string.
 */
package me.garsavio.GarsavioSexReform461.Data;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class CircleReplyItem extends JSONableObject {

   public CircleReplyItem() {
   }

   @JsonField(
      key = "succeed"
   )
   public boolean isSuccess;
   @JsonField(
      key = "msg"
   )
   public String msg;
   @JsonField(
      key = "result"
   )
   public ArrayList<CircleReplyItemResult> results;

   public static class CircleReplyItemResult extends JSONableObject {

      public CircleReplyItemResult() {
      }

      @JsonField(
         key = "type"
      )
      public String type;
      @JsonField(
         key = "msg"
      )
      public String msg;
      @JsonField(
         key = "comment_id"
      )
      public int commentId;
      @JsonField(
         key = "reply_content"
      )
      public String replyContent;
      @JsonField(
         key = "reply_has_image"
      )
      public boolean hasImage;
      /**
       * Bound to the same "type" key as the type field above.
       */
      @JsonField(
         key = "type"
      )
      public String replyType;
      @JsonField(
         key = "nickname"
      )
      public String nickname;
      @JsonField(
         key = "topic_id"
      )
      public int topicId;
      @JsonField(
         key = "created_time"
      )
      public String createTime;
      @JsonField(
         key = "portrait"
      )
      public String portrait;
   }
}
