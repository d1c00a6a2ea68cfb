/*
 * Handles each finished PushTask. On command 0 it decrypts and parses the payload. For push_type 1
 * it marks the problem and content ids with NewReplyTracker and logs a ReceivePush analytics
 * event. Then, whatever happened, it asks the service to start the next task.
 */
package me.garsavio.Common.PushNotification;

import com.flurry.android.FlurryAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.garsavio.Common.DataManager.NewReplyTracker;
import me.garsavio.Common.Utility.CryptoUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class PushReturnHandler implements PushTask.PushCallback {
	final PushNotificationService service;
	PushReturnHandler(PushNotificationService _service) {
		this.service = _service;
	}

	@Override
	public final void onPushReturn(int command, String json) {
        PushLogger.getInstance().log("push return");
        if (command == 0) {
            try {
                json = CryptoUtil.decrypt(json);

                JSONObject jsonObj = new JSONObject(json);
                int push_type = jsonObj.getInt("push_type");// only process type 1
                if (push_type == 1) {
                    int problem_id = jsonObj.getInt("problem_id");
                    int content_id = jsonObj.getInt("content_id");
                    String push_msg = jsonObj.getString("push_msg");

	                NewReplyTracker.getInstance(service).shouldNotify(problem_id, content_id);

	                Map<String, String> params = new HashMap<String, String>();
	                params.put("problem_id", String.format("%d", problem_id));
	                params.put("content_id", String.format("%d", content_id));
	                // The timestamp is the device's local time at receipt, formatted to the
	                // second.
	                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	                String date_str = format.format(new Date());
	                params.put("time", String.format(date_str));
	                FlurryAgent.logEvent("ReceivePush", params);
                }
            } catch (JSONException e) {
                // A malformed payload is only printed, and the next task is still scheduled below.
                e.printStackTrace();
            }
        }

        // The value is in milliseconds: 5000 normally and 300000 after command 1, which the log
        // prints as 5 or 300 seconds. Any command other than 0 or 1 also gets 5000.
        int sleepSeconds = 5000;
        if (command == 1) {
            // on error, wait longer before the next push
            sleepSeconds = 300 * 1000;// 5 mins
        }

        PushLogger.getInstance().log("will sleep " + sleepSeconds/1000 + " seconds");
        this.service.startNewPush(sleepSeconds);
    }

}
