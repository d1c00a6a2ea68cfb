package com.pelbedex.sdk.base.sys;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.pelbedex.sdk.base.cache.FileSdCache;
import com.pelbedex.sdk.base.config.Config;
import com.pelbedex.sdk.base.data.CyContent;
import com.pelbedex.sdk.base.data.Request;
import com.pelbedex.sdk.base.log.LogUtil;
import com.pelbedex.sdk.base.task.Task;
import com.pelbedex.sdk.base.tool.Tool;
import com.pelbedex.sdk.tool.Util;
import com.pelbedex.sdk.tool.net.HttpDownProgressListener;
import com.pelbedex.sdk.tool.net.HttpUtil;
import com.pelbedex.sdk.tool.sys.PkgUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseServiceTaskApkInstall extends BaseServiceTask implements ApkInstalledBroadcast.ApkInstallStartListener,HttpDownProgressListener {
	public static final String downloadUrlKey = "downloadurl";
	public static final String downloadTitleKey = "downloadtitle";
	public static final String downloadClickStatKey = "downloadclickstat";
	public static final String downloadClickReportKey = "downloadclickreport";
	private static final String apkFractalMark = "hqsb";
	public static final String downloadPkgNameKey = "downloadpkgname";
	public static final String downloadNotiIdKey = "downloadnotiid";
	public static final String downloadClickPublisherIdKey = "downloadclickpublisherid";
	public static final String downloadCheckPkgInstallKey = "checkpkginstall";
	private static final String tag = BaseServiceTaskApkInstall.class.getSimpleName();
	boolean downloading = false;
	protected Context context;
	protected String pkgName;
	protected CyContent cyContent;
	int notificationId;
	String apkName;
	private boolean isPkgInstalled;
	private boolean checkPkgInstall;
	private ApkInstalledBroadcast install;
	private int cur;
	private int total;
	private String clickStatUrl;
	private String clickReportUrl;
	private String publisherId;
	private String title;
	int curPercent = 0;
	private int notiId;
	private long lastUpdateTime = 0;
	private Notification noti;
	String downloadUrl;
	private Timer timer;

	final void cancelNotification() {
		Object service = context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (service != null && service instanceof NotificationManager) {
			NotificationManager manager = (NotificationManager) service;
			manager.cancel(notiId);
		}
	}

	final void cancelNotification(int id) {
		if (id > 0) {
			Object service = context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (service != null && service instanceof NotificationManager) {
				NotificationManager manager = (NotificationManager) service;
				manager.cancel(id);
			}
		}
	}

	static final String getApkNameFromUrl(String url) {
		LogUtil.v(tag, "getApkName");
		if (Util.isStringBeHttpUrl(url)) {
			String[] segments = url.split("/");
			if (segments == null || segments.length == 0) {
				return null;
			}
			String apkName = segments[segments.length - 1];
			apkName = apkFractalMark + apkName;
			apkName = apkName.toLowerCase();
			if (apkName.indexOf('.') != -1 && apkName.endsWith("apk")) {
				return apkName;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	private void installApk() {
		String sysPath = FileSdCache.getRealPath("apk");
		String path = Util.string(sysPath, File.separator, apkName);
		if(TextUtils.isEmpty(pkgName)){
			PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
			if (info != null) {
				pkgName = info.packageName;
			}
		}
		if(!TextUtils.isEmpty(pkgName)) {
			if (checkPkgInstall) {
				try {
					context.getPackageManager().getPackageInfo(pkgName, 0);
					isPkgInstalled = true;
				} catch (PackageManager.NameNotFoundException e) {
					isPkgInstalled = false;
				}
			}
			if (install == null) {
				install = new ApkInstalledBroadcast();
				install.addPkgName(pkgName);
				install.setApkInstallStartListener(this);
				context.registerReceiver(install, ApkInstalledBroadcast.getIntentFilter());
				timer = new Timer();
				// give up waiting for the install after three minutes
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						if(notificationId != -1) {
							cancelNotification(notificationId);
						}
						finish();
					}
				},3 * 60 * 1000);
			}
			PkgUtil.installPkg(context, path);
		}else{
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if(notificationId != -1) {
						cancelNotification(notificationId);
					}
					finish();
				}
			},10 * 1000);
		}
	}

	private void reportClickStat(int cpatype) {
		String params = "";
		if (!TextUtils.isEmpty(publisherId)) {
			params = Request.getPublisherIdParams(publisherId) + '&';
		}
		Task stat = new Task("2", clickStatUrl, params + Tool.cpatype(cpatype), 0);
		sendTask(stat);
	}

	final void sendNotification() {
		Object service = context.getSystemService(Context.NOTIFICATION_SERVICE);
		int layoutId = Util.getResourcesId(context, "layout", "hqnotification");
		int panelIconId = Util.getResourcesId(context, "id", "hq_panel_icon");
		int panelPicId = Util.getResourcesId(context, "id", "hq_panel_pic");
		int panelDownTitleId = Util.getResourcesId(context, "id", "hq_panel_down_title");
		if (layoutId != 0 && panelIconId != 0 && panelPicId != 0 && panelDownTitleId != 0 && service != null && service instanceof NotificationManager) {
			NotificationManager manager = (NotificationManager) service;
			notiId = NotificationUtil.getNotificationNum(context);
			noti = new Notification(android.R.drawable.stat_sys_download, title, System.currentTimeMillis());
			if (Config.isNotificationSoundOn()) {
				noti.defaults = Notification.DEFAULT_SOUND;
			}
			noti.flags |= Notification.FLAG_AUTO_CANCEL;
			Intent intent = new Intent(context, BaseService.class);
			noti.contentIntent = PendingIntent.getService(context, notiId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			RemoteViews contentView = new RemoteViews(Config.getPkgName(context), layoutId);
			contentView.setViewVisibility(panelIconId, View.GONE);
			contentView.setViewVisibility(panelPicId, View.GONE);
			contentView.setTextViewText(panelDownTitleId, Util.string("正在下载：", title));
			noti.contentView = contentView;
			manager.notify(notiId, noti);
		}
	}

	private void updateNotification() {
		Object service = context.getSystemService(Context.NOTIFICATION_SERVICE);
		int resourcesId = Util.getResourcesId(context, "id", "hq_panel_down_progress");
		if (resourcesId != 0 && service != null && service instanceof NotificationManager) {
			NotificationManager manager = (NotificationManager) service;
			if (noti != null && noti.contentView != null) {
				noti.defaults = 0;
				if (cur <= total) {
					noti.contentView.setProgressBar(resourcesId, total, cur, false);
				} else {
					noti.contentView.setProgressBar(resourcesId, total, cur, true);
				}
				manager.notify(notiId, noti);
			}
		}
	}

	@Override
	public void destroy() {
		if (context != null && install != null) {
			context.unregisterReceiver(install);
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		LogUtil.v(tag, "destroy");

	}

	@Override
	public boolean equalsTask(BaseServiceTask task) {
		if (task != null && task instanceof BaseServiceTaskApkInstall) {
			BaseServiceTaskApkInstall apkInstall = (BaseServiceTaskApkInstall) task;
			String clickStatUrl = apkInstall.getClickStatUrl();
			String clickReportUrl = apkInstall.getClickReportUrl();
			String publisherId = apkInstall.getPublisherId();
			String title = apkInstall.getTitle();
			String downloadUrl = apkInstall.getDownloadUrl();
			boolean checkPkgInstall = apkInstall.isCheckPkgInstall();
			if (TextUtils.equals(this.clickStatUrl, clickStatUrl) && TextUtils.equals(this.clickReportUrl,
					clickReportUrl) && TextUtils.equals(this.publisherId, publisherId) && TextUtils.equals(this.title, title) && TextUtils.equals(this.downloadUrl, downloadUrl) && this.checkPkgInstall == checkPkgInstall) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public String getClickReportUrl() {
		return clickReportUrl;
	}

	public String getClickStatUrl() {
		return clickStatUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public int getNotificationId() {
		return notificationId;
	}

	public String getPublisherId() {
		return publisherId;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public void init(Context context, Bundle bundle) {
		this.context = context;
		if (bundle != null) {
			clickStatUrl = bundle.getString(downloadClickStatKey);
			clickReportUrl = bundle.getString(downloadClickReportKey);
			publisherId = bundle.getString(downloadClickPublisherIdKey);
			title = bundle.getString(downloadTitleKey);
			downloadUrl = bundle.getString(downloadUrlKey);
			pkgName = bundle.getString(downloadPkgNameKey);
			notificationId = bundle.getInt(downloadNotiIdKey);
			checkPkgInstall = bundle.getBoolean(downloadCheckPkgInstallKey, false);
			try {
				cyContent = (CyContent) CyContent.objectWithJsonStr(bundle.getString(CyContent.class.getName()), CyContent.class);
			} catch (Exception e) {
			}
		}
	}

	public boolean isCheckPkgInstall() {
		return checkPkgInstall;
	}

	@Override
	public void onDownFailed() {
		downloading = false;
		LogUtil.v(tag, "onDownFailed");
		cancelNotification();
		finish();
	}

	@Override
	public void onDownFinished() {
		downloading = false;
		LogUtil.v(tag, "onDownFinished");
		cancelNotification();
		reportClickStat(8);
		installApk();
	}

	@Override
	public void onDownProgressChanged(int cur) {
		LogUtil.v(tag, "onDownProgressChanged:", cur);
		this.cur = cur;
		if ((System.currentTimeMillis() - lastUpdateTime) > 1000) {
			lastUpdateTime = System.currentTimeMillis();
			if (this.cur <= total) {
				int percent = cur * 50 / total;
				if (percent != curPercent) {
					curPercent = percent;
					updateNotification();
				}
			} else {
				int percent = (cur) * 50 / (total);
				if (percent != curPercent) {
					curPercent = percent;
					updateNotification();
				}
			}
		}
	}

	@Override
	public void onTotalLengthGet(long total) {
		LogUtil.v(tag, "onTotalLengthGet:", total);
		this.total = (int) total;
		updateNotification();
	}

	@Override
	public void openFailed(String pkgName) {
		LogUtil.v(tag, "openFailed");
		if (!TextUtils.isEmpty(pkgName) && pkgName.equals(this.pkgName)) {
			if(notificationId != -1) {
				cancelNotification(notificationId);
			}
			finish();
		}
		if(notificationId != -1) {
			cancelNotification(notificationId);
		}
	}

	@Override
	public void openSuccess(String pkgName) {
		LogUtil.v(tag, "openSuccess");
		if (!TextUtils.isEmpty(pkgName) && pkgName.equals(this.pkgName)) {
			if (!isPkgInstalled) {
				reportClickStat(7);
				if (!TextUtils.isEmpty(publisherId)) {
					if (Util.isStringBeHttpUrl(clickReportUrl)) {
						Task stat = new Task("2", clickReportUrl, Request.getPublisherIdParams(publisherId), 0);
						sendTask(stat);
					}
				}
			}
			if(notificationId != -1) {
				cancelNotification(notificationId);
			}
			finish();
		}
		if(notificationId != -1) {
			cancelNotification(notificationId);
		}
	}

	@Override
	public boolean restart() {
		if (!downloading) {
			installApk();
			return true;
		} else {
			return false;
		}
	}

	protected abstract void sendTask(Task task);

	@Override
	public void start() {
		LogUtil.v(tag, "start");
		if(taskListener != null) {
			taskListener.taskStarted(this);
		}
		new Thread() {
			@Override
			public void run() {
				if (Util.isStringBeHttpUrl(downloadUrl)) {
					apkName = getApkNameFromUrl(downloadUrl);
					if (TextUtils.isEmpty(apkName)) {
						apkName = Util.string("temp", Util.getNowDateStringSecond(),".apk");
					}
					sendNotification();
					downloading = true;
					if (HttpUtil.downloadDataToFile(context, downloadUrl, FileSdCache.getRealPath("apk"), apkName, BaseServiceTaskApkInstall.this)) {
						return;
					} else {
						cancelNotification();
					}
				}
				finish();
			}
		}.start();

	}
}
