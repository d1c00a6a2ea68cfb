/*
 * Maps the reply that returns one topic reply: the succeed flag, the msg text and a single
 * TopicDetail.TopicReply under "result".
 */
package me.garsavio.GarsavioSexReform461.Data;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class TopicReplyItem extends JSONableObject {

   public TopicReplyItem() {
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
   public TopicDetail.TopicReply reply;
}
