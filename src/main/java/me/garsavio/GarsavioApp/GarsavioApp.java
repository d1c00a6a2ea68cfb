/*
 * Base application class that sets up shared services when the process starts and when the app is
 * initialised or launched. onCreate stores the singleton behind getInstance and getAppContext,
 * creates the cookie manager and registers navigation routes. It then configures the shared HTTP
 * client with the user agent, trust store and hostname verifier taken from overridable hooks. The
 * ACTION_APP_INIT receiver and onUserLaunchApp do the heavier work, most of it only in the main
 * process, which is recognised by a process name without a colon. Subclasses supply app-specific
 * answers such as appId and the push credentials.
 */
package me.garsavio.GarsavioApp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.support.v4.app.FragmentActivity;
import android.webkit.CookieSyncManager;

import com.crittercism.app.Crittercism;

import java.io.File;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HostnameVerifier;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.BroadcastReceiver.BootBroadcastReceiver;
import me.garsavio.Common.DataManager.AppRatingManager;
import me.garsavio.Common.DataManager.AutoLoginManager;
import me.garsavio.Common.DataManager.DailyDataManager;
import me.garsavio.Common.DataManager.LaunchRequestManager;
import me.garsavio.Common.Db.DiseaseDatabase;
import me.garsavio.Common.Db.DrugDatabase;
import me.garsavio.Common.Db.SymptomDbHelper;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.Common.Utility.FileUtils;
import me.garsavio.Common.Utility.Logger;
import me.garsavio.Common.Utility.RefreshService;
import me.garsavio.Common.appkey.AppCredentials;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Application.G7Application;
import me.garsavio.G7Annotation.Network.Http.HttpClient2;
import me.garsavio.G7Annotation.Annotations.ActionReceiver;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.G7Annotation.service.ServiceRouter;

public abstract class GarsavioApp extends G7Application {
	public static final String ACTION_FROM_NOTIF = "me.garsavio.GarsavioApp.ActionFromPull";
	public static final String ACTION_APP_INIT = "me.garsavio.GarsavioApp.ACTION_APP_INIT";
	public static FragmentActivity topMostActivity = null;
	public static final String APP_DOWNLOAD_URL = "http://download.example/download/app/latest/?app=27";
	public static boolean DEBUG = false;
	public static boolean HasCamera = true;
	private static GarsavioApp sApplication = null;

	public GarsavioApp() {
	}

	/**
	 * Only valid after onCreate has set sApplication; called earlier, it throws a
	 * NullPointerException.
	 */
	public static Context getAppContext() {
		return sApplication.getApplicationContext();
	}

	public static GarsavioApp getInstance() {
		return sApplication;
	}

	public abstract int appId();

	/**
	 * Scans the running processes for this pid and returns the matching name, or an empty string
	 * when no entry matches.
	 */
	public String findMyProcessName() {
		String processName = "";
		int myPid = Process.myPid();
		Iterator iterator = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().iterator();
		do {
			ActivityManager.RunningAppProcessInfo processInfo;
			do {
				if (!iterator.hasNext())
					return processName;
				processInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
			} while (processInfo.pid != myPid);
			processName = processInfo.processName;
			break;
		} while (true);
		return processName;
	}

	protected abstract AppCredentials getMiPushConf();

	protected String getRequestCacheDir() {
		return FileUtils.getTempCachePath().getAbsolutePath();
	}

	/**
	 * 0xa00000 bytes is 10 MiB, or 10,485,760 bytes.
	 */
	protected long getRequestCacheSize() {
		return 0xa00000L;
	}

	/**
	 * Builds a key store of the default type; loading it with a null stream initialises it with no
	 * entries. Any failure returns null, and onCreate then skips setting a key store on the
	 * client.
	 */
	protected KeyStore getSSLTrustStore() {
		try {
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(null, null);
			return keyStore;
		} catch (Exception exception) {
			return null;
		}
	}

	protected HostnameVerifier getSSLVerifier() {
		return new AppHostnameVerifier(this);
	}

	protected String getUserAgent() {
		return "SymptomChecker";
	}

	@ActionReceiver(action = "me.garsavio.GarsavioApp.ACTION_APP_INIT")
	protected void initApplication(Context context, Intent intent) {
		Crittercism.a(getApplicationContext(),
				getString(R.string.crittercism_key));
		if (isMainProcess()) {
			initDB();
			UserAccount.getUser(this);
			BootBroadcastReceiver.startServices(this);
			RefreshService.setRefresh(RefreshService.Key.PATIENT_PROFILE_LIST);
			RefreshService.setRefresh(RefreshService.Key.COMMENT_NICKNAME);
			RefreshService.setRefresh(RefreshService.Key.USER_CENTER);
			AutoLoginManager.getInstance(this).startLogin(false);
		}
		initMiPush();
	}

	/**
	 * Puts the shipped disease, drug and symptom databases where their helpers open them.
	 */
	protected void initDB() {
		DiseaseDatabase.getInstance(this).initDatabaseNew();
		DrugDatabase.getInstance(this).initDatabaseNew();
		SymptomDbHelper.getInstance(this).initDatabaseNew();
	}

	public boolean initMiPush() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> list = activityManager.getRunningServices(0x3e8);
		for (int index = 0; index < list.size(); index++) {
			ActivityManager.RunningServiceInfo serviceInfo = list.get(index);
			if (serviceInfo.pid != Process.myPid())
				continue;
			(getPackageName() + ":pushservice").equals(serviceInfo.process);
		}
		return false;
	}

	/**
	 * HttpResponseCache.install(File, long) is a static method reached through reflection, hence
	 * the null receiver, and the block runs only on API level 14 or above. mkdir creates only the
	 * last directory level. Every failure is printed and swallowed.
	 */
	protected void initRequestCache() {
		if (Build.VERSION.SDK_INT >= 14)
			try {
				File file = new File(getRequestCacheDir());
				if (!file.exists())
					file.mkdir();
				Class cacheClass = Class.forName("android.net.http.HttpResponseCache");
				Class paramTypes[] = new Class[2];
				paramTypes[0] = File.class;
				paramTypes[1] = Long.TYPE;
				Method method = cacheClass.getMethod("install", paramTypes);
				Object receiver = null;
				Object args[] = new Object[2];
				args[0] = file;
				args[1] = Long.valueOf(getRequestCacheSize());
				method.invoke(receiver, args);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
	}

	/**
	 * Secondary processes carry a colon suffix, as in com.example.app:push. An empty name from
	 * findMyProcessName also counts as the main process.
	 */
	protected boolean isMainProcess() {
		return !findMyProcessName().contains(":");
	}

	public abstract boolean isTelecomVip();

	public boolean isVipEnabled() {
		return true;
	}

	public void onCreate() {
		super.onCreate();
		sApplication = this;
		CookieSyncManager.createInstance(this);
		HostManager.getInstance(this);
		registerURLs(this);
		// Uses the last segment of the package name as the storage folder: com.example.app gives
		// app, and a name with no dot is used whole.
		String storageDir = getPackageName();
		int lastDot = storageDir.lastIndexOf('.');
		if (lastDot >= 0)
			storageDir = storageDir.substring(lastDot + 1);
		FileUtils.setAppStorageDir(storageDir);
		HttpClient2 httpClient = HttpClient2.getInstance(this);
		httpClient.setUserAgent(getUserAgent());
		// When a hook returns null, the matching setter on the client is skipped.
		KeyStore keyStore = getSSLTrustStore();
		if (keyStore != null)
			httpClient.setSSLKeyStore(keyStore);
		HostnameVerifier hostnameVerifier = getSSLVerifier();
		if (hostnameVerifier != null)
			httpClient.setSSLVerifier(hostnameVerifier);
	}

	public void onTerminate() {
		super.onTerminate();
	}

	public abstract boolean onTest();

	/**
	 * In the main process this installs the response cache, starts the launch and daily data
	 * requests, logs the connection type unless it is none, and records the launch for app rating.
	 */
	protected void onUserLaunchApp(Context context, Intent intent) {
		String connectionType;
		super.onUserLaunchApp(context, intent);
		if (isMainProcess()) {
			initRequestCache();
			LaunchRequestManager
					.getInstance(this).startLaunchRequest();
			DailyDataManager.getInstance().getRemoteData(this, null);
			connectionType = DeviceInfo.getInstance(this).getConnectionType();
			if (!connectionType.equals("none")) {
				Logger.logFlurry("LaunchApp", "network", connectionType, "type",
						"direct");
			}
			AppRatingManager.appLaunched(this);
		}
	}

	protected void registerURLs(Context context) {
		ActivityLauncher.explorePackage(context);
		ActivityRouter.explorePackage(context);
		ServiceRouter.explorePackage(context);
	}

	public abstract boolean showUnicomVip();
}
