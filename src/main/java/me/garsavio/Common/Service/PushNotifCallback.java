/*
 * Handles each finished PushTask for PushNotifService. On command 0 it decrypts the payload. For
 * push_type 1 it shows a reply notification when NewReplyTracker reports the ids as new, and it
 * logs a ReceivePush event. It then schedules the next run through the service's alarm.
 */
package me.garsavio.Common.Service;

import com.flurry.android.FlurryAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.garsavio.Common.DataManager.NewReplyTracker;
import me.garsavio.Common.PushNotification.PushLogger;
import me.garsavio.Common.PushNotification.PushTask;
import me.garsavio.Common.Utility.CryptoUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class PushNotifCallback implements PushTask.PushCallback {
	final PushNotifService service;
	PushNotifCallback(PushNotifService _service) {
		this.service = _service;
	}

	@Override
	public final void onPushReturn(int command, String jsonStr) {
		PushLogger.getInstance().log("push return");
		if (command == 0) {
			try {
				jsonStr = CryptoUtil.decrypt(jsonStr);

				JSONObject jsonObj = new JSONObject(jsonStr);
				int push_type = jsonObj.getInt("push_type");// only process type 1
				if (push_type == 1) {
					int problem_id = jsonObj.getInt("problem_id");
					int content_id = jsonObj.getInt("content_id");
					String push_msg = jsonObj.getString("push_msg");

					if (NewReplyTracker.getInstance(service).shouldNotify(problem_id, content_id)) {
						RepliesPullService.postNewReplyNotification(service, problem_id, 1, push_msg);
					}

					Map<String, String> params = new HashMap<String, String>();
					params.put("problem_id", String.format("%d", problem_id));
					params.put("content_id", String.format("%d", content_id));
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String date_str = format.format(new Date());
					params.put("time", String.format(date_str));
					FlurryAgent.logEvent("ReceivePush", params);
				}
			} catch (JSONException e) {
				// A malformed payload is only printed, and rescheduling below still happens.
				e.printStackTrace();
			}
		}

		// Values are seconds for putAlarm: 5 normally and 300 after command 1. putAlarm adds up to
		// 5 s of jitter and ignores the call if an earlier alarm is still pending.
		int sleepSeconds = 5;
		if (command == 1) {
			// on error, wait longer before the next push
			sleepSeconds = 300;// 5 mins
		}

		service.putAlarm(sleepSeconds);
	}
}
