/*
 * Maps a JSON list of replies: the succeed flag plus a result list of TopicDetail.TopicReply
 * entries, the same reply type a topic detail holds.
 */
package me.garsavio.GarsavioSexReform461.Data;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class ReplyList extends JSONableObject {

   public ReplyList() {
   }

   @JsonField(
      key = "succeed"
   )
   public boolean success;
   @JsonField(
      key = "result"
   )
   public ArrayList<TopicDetail.TopicReply> replies;
}
