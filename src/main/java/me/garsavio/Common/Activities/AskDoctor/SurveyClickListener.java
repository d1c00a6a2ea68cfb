/*
 * Handles a click on a survey entry according to its type. Type 2 opens the suggestion page, and
 * type 1 opens the survey URL with the device id attached. Other types do nothing.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.text.TextUtils;
import android.view.View;

import me.garsavio.Common.Data.Survey;
import me.garsavio.Common.DataManager.SurveyManager;
import me.garsavio.Common.Utility.CameraUtils;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class SurveyClickListener implements View.OnClickListener
{
	final OthersProblemDetailActivity361 activity;
	final Survey info;
	final int type;

	SurveyClickListener(OthersProblemDetailActivity361 activity, int type, Survey info)
	{
		super();
		this.activity = activity;
		this.type = type;
		this.info = info;
	}

	@Override
	public final void onClick(View view)
	{
		if(type == 2)
		{
			// Request code 49 identifies the result when the suggestion page returns, and k1
			// carries ask_answer as the source.
			ActivityRouter.openForResult(activity, "garsavio://usercenter/suggest/", 49, "k1", "ask_answer");
			return;
		}
		// A null or empty survey does nothing.
		if(type == 1 && info != null && !info.isEmpty())
		{
			String deviceId = DeviceInfo.getInstance(activity).getDeviceId();
			if(TextUtils.isEmpty(deviceId))
				deviceId = "empty";

			// With device id abc, the query is ?device_id=abc&platform=android, appended to the
			// survey URL as it stands. A missing id is sent as empty.
			String query = String.format("?device_id=%s&platform=android", new Object[] {
					deviceId
			});
			String url = (new StringBuilder()).append(info.getSurveyUrl()).append(query).toString();
			CameraUtils.viewUri(activity, url);
			// The daily survey is recorded as taken only after the URL has been opened.
			SurveyManager.getInstance(activity).dailySurveyTaken();
		}
	}
}
