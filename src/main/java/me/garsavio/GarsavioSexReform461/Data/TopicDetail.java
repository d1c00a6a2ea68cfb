/*
 * Maps the JSON for one topic with its comments. The succeed and msg envelope wraps a
 * TopicDetailResult, which pairs the topic, reusing TopicPreviewItem's result type, with its list
 * of TopicReply entries. Each TopicReply may hold a TopicDetailReference, the reply it quotes.
 * TopicReply is also the element type of ReplyList and the single result of TopicReplyItem.
 */
package me.garsavio.GarsavioSexReform461.Data;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class TopicDetail extends JSONableObject {

   public TopicDetail() {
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
   public TopicDetailResult result;

   public static final class TopicDetailReference {

      @JsonField(
         key = "portrait"
      )
      public String portraitUrl;
      @JsonField(
         key = "has_image"
      )
      public boolean hasImage;
      @JsonField(
         key = "nickname"
      )
      public String replyNickname;
      @JsonField(
         key = "content"
      )
      public String replyContent;

      public TopicDetailReference() {
      }
   }

   public static class TopicReply extends JSONableObject {
      @JsonField(
              key = "is_doctor"
      )
      public boolean isDoctor = false;
      /**
       * Not bound to any JSON key, so it starts false until app code sets it.
       */
      public boolean isSofa = false;

      @JsonField(
         key = "nickname"
      )
      public String nickname;
      @JsonField(
         key = "id"
      )
      public int itemId;
      @JsonField(
         key = "portrait"
      )
      public String itemPortrait;
      /**
       * The quoted earlier reply, with its own nickname, content, portrait and image flag.
       */
      @JsonField(
         key = "reference"
      )
      public TopicDetailReference refenence;
      @JsonField(
         key = "content"
      )
      public String itemContent;
      @JsonField(
         key = "is_deleted"
      )
      public boolean isDeleted;
      @JsonField(
         key = "desc"
      )
      public String docDescribe;
      @JsonField(
         key = "created_time"
      )
      public String createTime;
      @JsonField(
         key = "images"
      )
      public ArrayList<String> images;

      public TopicReply() {
      }
   }

   public static class TopicDetailResult extends JSONableObject {

      @JsonField(
         key = "topic"
      )
      public TopicPreviewItem.TopicPreviewItemResult topic;
      @JsonField(
         key = "comments"
      )
      public ArrayList<TopicReply> replys;

      public TopicDetailResult() {
      }
   }
}
