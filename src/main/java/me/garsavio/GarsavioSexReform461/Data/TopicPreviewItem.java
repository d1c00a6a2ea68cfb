/*
 * Maps the JSON list of topic previews: the succeed flag, msg held in errMsg, and a result list of
 * TopicPreviewItemResult. Each entry holds the topic's id, title, content, images, author nickname
 * and portrait, the pv, review_num and favor_num counts, the top, hot, elite and favored flags,
 * and creation and review times as strings. TopicDetail and TopicPreviewSingleItem reuse this
 * entry type for a single topic.
 */
package me.garsavio.GarsavioSexReform461.Data;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class TopicPreviewItem extends JSONableObject {

   public TopicPreviewItem() {
   }

   @JsonField(
      key = "succeed"
   )
   public boolean isSuccess;
   @JsonField(
      key = "msg"
   )
   public String errMsg;
   @JsonField(
      key = "result"
   )
   public ArrayList<TopicPreviewItemResult> results;

   public static class TopicPreviewItemResult extends JSONableObject {

      @JsonField(
         key = "pv"
      )
      public int pv;
      @JsonField(
         key = "content"
      )
      public String itemContent;
      @JsonField(
         key = "review_num"
      )
      public int reviewNum;
      @JsonField(
         key = "is_top"
      )
      public boolean isTop;
      @JsonField(
         key = "is_favor"
      )
      public boolean isFavored;
      @JsonField(
         key = "id"
      )
      public int itemId;
      @JsonField(
         key = "images"
      )
      public ArrayList<String> images;
      @JsonField(
         key = "created_time"
      )
      public String createTime;
      @JsonField(
         key = "nickname"
      )
      public String nickname;
      @JsonField(
         key = "title"
      )
      public String itemTitle;
      @JsonField(
         key = "is_hot"
      )
      public boolean isHot;
      @JsonField(
         key = "portrait"
      )
      public String userPortrait;
      @JsonField(
         key = "favor_num"
      )
      public int favorNum;
      @JsonField(
         key = "is_elite"
      )
      public boolean isElite;
      @JsonField(
         key = "reviewed_date"
      )
      public String reviewTime;
      /**
       * Not bound to any JSON key, so it starts false and only app code changes it.
       */
      public boolean isFake = false;

      public TopicPreviewItemResult() {
      }
   }
}
