/*
 * Turns push SDK broadcasts into either a status-bar notification or a server bind of the device's
 * client id. For a message, onReceive parses the payload into the item field,
 * buildNotificationIntent maps its type to a target activity, and a notification is posted only
 * when a PendingIntent comes back. For a client id, ifNeedToBind compares it with the saved one,
 * and updateClientid posts it with GetuiClientIdBindListener as callback, which saves it once the
 * server answers OK. The item field is shared, so it must be set before buildNotificationIntent
 * runs.
 */
package me.garsavio.GarsavioSexReform461.BroadcastReceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.igexin.sdk.PushConsts;

import java.nio.charset.Charset;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Activities.BBSDetailActivity;
import me.garsavio.GarsavioSexReform461.Activities.ReplyActivity;
import me.garsavio.GarsavioSexReform461.Informations.NewsDetailActivity;
import me.garsavio.Common.Activities.AskDoctor.ProblemHistoryTabActivity;
import me.garsavio.Common.Data40.PushReceiveItem;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Network.OperationSender;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;
import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

public class GetuiPushReceiver extends BroadcastReceiver {

   private static final String PREFERENCE_UPDATE_KEY = "clientid_update_key";
   /**
    * Every push uses this one notification id, so a newer push replaces the one still showing.
    */
   public static final int PUSH_NOTIFICATION_NUM = 14821;
   private PushReceiveItem item;
   /**
    * Type codes matched against the item's type; any other value gets no notification.
    */
   public final int PUSH_TYPE_NEWS_RECOMMEND = 8;
   public final int PUSH_TYPE_NEWS_REPLY = 21;
   public final int PUSH_TYPE_CIRCLE_RECOMMEND = 51;
   public final int PUSH_TYPE_CIRCLE_REPLY = 52;
   public final int PUSH_TYPE_DOC_REPLY = 1;

   public GetuiPushReceiver() {
      super();
   }

   /**
    * Each known type gives an activity intent with "hy1" set to true, and an unknown type gives
    * null. For example, type 52 opens ReplyActivity with only that extra.
    */
   private PendingIntent buildNotificationIntent(Context context) {
      PendingIntent intent;
      switch(this.item.type) {
      case PUSH_TYPE_NEWS_RECOMMEND:
         // Every type shares request code R.string.app_name, so
         // two pushes for the same activity share one PendingIntent and the newer extras replace
         // the older.
         intent = PendingIntent.getActivity(context, R.string.app_name, ActivityLauncher.buildIntent(context.getApplicationContext(), NewsDetailActivity.class, new Object[]{"z0", Integer.valueOf(this.item.newsId), "hy1", Boolean.valueOf(true)}), PendingIntent.FLAG_UPDATE_CURRENT);
         break;
      // A news reply opens the same news detail as a recommendation, with newsId under "z0".
      case PUSH_TYPE_NEWS_REPLY:
         intent = PendingIntent.getActivity(context, R.string.app_name, ActivityLauncher.buildIntent(context.getApplicationContext(), NewsDetailActivity.class, new Object[]{"z0", Integer.valueOf(this.item.newsId), "hy1", Boolean.valueOf(true)}), PendingIntent.FLAG_UPDATE_CURRENT);
         break;
      // Circle topics open BBSDetailActivity with the item's id, not newsId, under "hx1".
      case PUSH_TYPE_CIRCLE_RECOMMEND:
         intent = PendingIntent.getActivity(context, R.string.app_name, ActivityLauncher.buildIntent(context.getApplicationContext(), BBSDetailActivity.class, new Object[]{"hx1", Integer.valueOf(this.item.id), "hy1", Boolean.valueOf(true)}), PendingIntent.FLAG_UPDATE_CURRENT);
         break;
      case PUSH_TYPE_CIRCLE_REPLY:
         intent = PendingIntent.getActivity(context, R.string.app_name, ActivityLauncher.buildIntent(context.getApplicationContext(), ReplyActivity.class, new Object[]{"hy1", Boolean.valueOf(true)}), PendingIntent.FLAG_UPDATE_CURRENT);
         break;
      // Doctor replies open the problem history on its TAB_TEXT_ASK tab, passed under "f0".
      case PUSH_TYPE_DOC_REPLY:
         intent = PendingIntent.getActivity(context, R.string.app_name, ActivityLauncher.buildIntent(context.getApplicationContext(), ProblemHistoryTabActivity.class, new Object[]{"f0", ProblemHistoryTabActivity.TAB_TEXT_ASK, "hy1", Boolean.valueOf(true)}), PendingIntent.FLAG_UPDATE_CURRENT);
         break;
      default:
         // The toast appears only in builds where on_test is true.
         if(context.getResources().getBoolean(R.bool.on_test)) {
            Toast.makeText(context, "Unknown Type Push Received", Toast.LENGTH_LONG).show();
         }

         intent = null;
         break;
      }

      return intent;
   }

   private String buildUrl() {
      return "http://push.example:10000/set_push_info/";
   }

   private String[] getPostClientidParams(String clientid, Context context) {
      // Four alternating key-value pairs: the client id, this device's id, push_app "SEX" and
      // platform "android".
      String[] params = new String[]{"client_id", clientid, "device_id", DeviceInfo.getInstance(context).getDeviceId(), "push_app", "SEX", "platform", "android"};
      return params;
   }

   // Binding is needed when no client id was stored yet or the stored one differs.
   private boolean ifNeedToBind(Context context, String clientid) {
      String old_clientid = PreferenceUtil.get(context, PREFERENCE_UPDATE_KEY, "");
      boolean ret;
      // A stored "" means binding is needed. Stored "abc" with new "abc" gives false, and stored
      // "abc" with new "xyz" gives true.
      if(!android.text.TextUtils.isEmpty(old_clientid) && old_clientid.equals(clientid)) ret = false;
      else ret = true;
      return ret;
   }

   /**
    * Called by GetuiClientIdBindListener after the server answers OK.
    */
   final void setPreferenceClientID(Context context, String clientid) {
      PreferenceUtil.set(context, PREFERENCE_UPDATE_KEY, clientid);
   }

   /**
    * POSTs the params to buildUrl, parses the reply as BindGetuiClientIDResult and passes it to a
    * listener holding this receiver, the context and the client id.
    */
   private void updateClientid(Context context, String clientid) {
      (new OperationSender(context)).sendOperation(new JsonWebOperation(this.buildUrl(), BindGetuiClientIDResult.class, this.getPostClientidParams(clientid, context), G7HttpMethod.POST, new GetuiClientIdBindListener(this, context, clientid)));
   }

   /**
    * The push SDK hands over a message (a PushReceiveItem in JSON), shown as a notification that
    * opens what it names, or this device's client id, bound on the push server when new.
    */
   @Override
   public void onReceive(Context context, Intent intent) {
      // A broadcast without the action extra reads as 0.
      int action = intent.getIntExtra(PushConsts.KEY_ACTION, 0);
      if(action == PushConsts.GET_MSG_DATA) {
         // The payload bytes are decoded as UTF-8 JSON.
         this.item = (PushReceiveItem)new PushReceiveItem().fromJSONString(new String(intent.getByteArrayExtra(PushConsts.KEY_PAYLOAD), Charset.forName("utf-8")));
         PendingIntent pendingIntent = this.buildNotificationIntent(context);
         if(pendingIntent != null) {
            Notification notification = new Notification();
            notification.icon = R.drawable.icon;
            // Auto-cancel clears the notification once it is tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // The title serves as both ticker and heading, and digest is the body line.
            notification.tickerText = this.item.title;
            notification.setLatestEventInfo(context, this.item.title, this.item.digest, pendingIntent);
            ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(PUSH_NOTIFICATION_NUM, notification);
         }
      } else if(action == PushConsts.GET_CLIENTID) {
         String clientid = intent.getStringExtra(PushConsts.KEY_CLIENT_ID);
         if(this.ifNeedToBind(context, clientid)) {
            this.updateClientid(context, clientid);
         }
      }
   }

   /**
    * Server reply to the bind POST; only result is checked, and errMsg is not read here.
    */
   public static class BindGetuiClientIDResult extends JSONableObject {

      @JsonField(
         key = "err_msg"
      )
      public String errMsg;
      @JsonField(
         key = "result"
      )
      private String result;


      public BindGetuiClientIDResult() {
      }

      /**
       * True only for exactly "OK", so a null result or any other text counts as failure.
       */
      public boolean isSuccess() {
         return "OK".equals(this.result);
      }
   }
}
