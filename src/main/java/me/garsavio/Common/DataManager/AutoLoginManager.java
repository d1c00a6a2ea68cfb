/*
 * Logs the stored account in again in the background, throttled by the last login and last attempt
 * times kept in the "autologin" preferences. startLogin either sends a LoginOperation or, when a
 * recent login or attempt makes one unneeded, calls retry, which posts a LoginRetryTask on the
 * main looper after sleepTime seconds. One instance is kept, built from the application context.
 */
package me.garsavio.Common.DataManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import me.garsavio.Common.Network.OperationSender;
import me.garsavio.Common.Network.WebOperations.LoginOperation;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.Common.Utility.RelativeTimeUtils;

public final class AutoLoginManager {
	Context context;
	OperationSender mScheduler = null;

	private String mUsername = "";
	private String mPassword = "";

	private static final String TRY_TIME = "last_try_time";
	private static final String LOGIN_TIME = "last_login_time";

	private static final int MAX_SLEEP_TIME = 3600;
	private static final int MIN_SLEEP_TIME = 30;

	static int sleepTime = MIN_SLEEP_TIME;

	private static Handler sHandler = null;

	private static AutoLoginManager sInstance = null;


	private AutoLoginManager(Context context) {

		this.context = context.getApplicationContext();
		if(sHandler == null)
			sHandler = new Handler(context.getMainLooper());
	}


	public static AutoLoginManager getInstance(Context context) {
		if(sInstance == null)
			sInstance = new AutoLoginManager(context);
		return sInstance;
	}

	final void retry() {
		sHandler.postDelayed(new LoginRetryTask(this), sleepTime * 1000);
	}

	public final void startLogin(boolean force) {
		mUsername = UserAccount.getUser(context).getUsername();
		mPassword = UserAccount.getUser(context).getPassword();
		// Missing credentials end the call here, with no request sent and no retry scheduled.
		if (TextUtils.isEmpty(mPassword) || TextUtils.isEmpty(mUsername)) {
			return;
		}

		SharedPreferences sp = context.getSharedPreferences("autologin",
				Context.MODE_PRIVATE);

		long curTime = RelativeTimeUtils.getCurrentTimeMillis();
		long lastLoginTime = sp.getLong(LOGIN_TIME, 0);
		long lastTryTime = sp.getLong(TRY_TIME, 0);

		// skip when logged in within the last two days
		if (!force
				&& curTime - lastLoginTime < 2 * 24 * 3600 * 1000
				&& UserAccount.getUser(context).isLoggedIn()) {
			// Two days is 172,800,000 ms; a non-forced call within that window while logged in
			// only schedules the next check.
			retry();
		} else if (!force && curTime - lastTryTime < (sleepTime - 1) * 1000) {
			// At sleepTime 30 the limit is 29,000 ms, one second under the retry delay, so a call
			// arriving a full retry delay after an attempt is not deferred again.
			retry();
		} else {

			// Stored before sending, so later calls are throttled even if no login result ever
			// arrives.
			sp.edit()
					.putLong(TRY_TIME, RelativeTimeUtils.getCurrentTimeMillis())
					.commit();

			mScheduler = new OperationSender(context.getApplicationContext());
			LoginOperation loginOperation = new LoginOperation(
					mUsername,
					mPassword,
					DeviceInfo.getInstance(context.getApplicationContext())
							.getDeviceId(),
					false, new LoginResultCallback(this, sp, curTime));

			mScheduler.sendOperation(loginOperation);
		}
	}
	

}
