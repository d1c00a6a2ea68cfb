/*
 * Maps a favor request's JSON reply: the succeed flag and the server's msg.
 */
package me.garsavio.GarsavioSexReform461.Data;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class FavorResult extends JSONableObject {

   public FavorResult() {
   }

   @JsonField(
      key = "succeed"
   )
   public boolean isSuccess;
   @JsonField(
      key = "msg"
   )
   public String msg;
}
