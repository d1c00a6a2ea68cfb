/*
 * Application class that gives GarsavioApp this app's fixed settings: app id 27, push credentials,
 * and fixed flags for telecom VIP, Unicom VIP and test mode.
 */
package me.garsavio.GarsavioDoctor;

import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.Common.appkey.AppCredentials;

public class GarsavioDoctorApp extends GarsavioApp {

	@Override
	public int appId() {
		return 27;
	}

	@Override
	protected AppCredentials getMiPushConf() {
		AppCredentials conf = new AppCredentials("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
		return conf;
	}

	@Override
	public boolean isTelecomVip() {
		return false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs after super.onCreate, so DEBUG is false from here on, whatever value the base setup
		// gave it.
		DEBUG = false;
	}

	@Override
	public boolean onTest() {
		return false;
	}

	@Override
	public boolean showUnicomVip() {
		return true;
	}
}
