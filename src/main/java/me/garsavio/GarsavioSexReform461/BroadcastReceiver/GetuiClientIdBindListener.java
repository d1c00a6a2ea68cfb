/*
 * Receives the outcome of the client-id bind request that GetuiPushReceiver sends, and saves the
 * client id in preferences only when the server's result is OK. Failures are dropped, so nothing
 * is saved and the next client-id broadcast finds a mismatch and binds again.
 */
package me.garsavio.GarsavioSexReform461.BroadcastReceiver;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;

final class GetuiClientIdBindListener implements WebOperation.OperationCallback {

   GetuiClientIdBindListener(GetuiPushReceiver receiver, Context context, String clientid) {
      this.receiver = receiver;
      this.context = context;
      this.clientid = clientid;
   }

   @Override
   public final void operationExecutedFailed(WebOperation operation, Exception exception) {
   }

   @Override
   public final void operationExecutedSuccess(WebOperation op, WebOperation.OperationResult result) {
      if(((GetuiPushReceiver.BindGetuiClientIDResult)result.getResponseContent()).isSuccess()) {
         this.receiver.setPreferenceClientID(this.context, this.clientid);
      }

   }

   final Context context;
   final String clientid;
   final GetuiPushReceiver receiver;

}
