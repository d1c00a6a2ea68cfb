/*
 * Maps a reply holding one topic preview: the succeed flag, the msg text and a single
 * TopicPreviewItemResult instead of a list.
 */
package me.garsavio.GarsavioSexReform461.Data;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class TopicPreviewSingleItem extends JSONableObject {

   public TopicPreviewSingleItem() {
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
   public TopicPreviewItem.TopicPreviewItemResult result;
}
