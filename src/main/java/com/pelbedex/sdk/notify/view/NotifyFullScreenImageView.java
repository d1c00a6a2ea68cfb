/*
 * Full-screen image ad whose tap dismisses the view and then acts on the ad. APK ads open the
 * installed app, or else start a download through ServiceTaskNotifyApkInstall with SD card and
 * duplicate checks; other ads open their URL in NotifyBrowser.
 */
package com.pelbedex.sdk.notify.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.pelbedex.sdk.base.sys.BaseActivity;
import com.pelbedex.sdk.base.sys.BaseService;
import com.pelbedex.sdk.base.task.Task;
import com.pelbedex.sdk.base.tool.Tool;
import com.pelbedex.sdk.base.view.FullScreenImageView;
import com.pelbedex.sdk.notify.task.NotifyTaskProcesser;
import com.pelbedex.sdk.tool.ResourcesUtil;
import com.pelbedex.sdk.tool.file.FileSdUtil;
import com.pelbedex.sdk.tool.sys.PkgUtil;

public class NotifyFullScreenImageView extends FullScreenImageView {

	public NotifyFullScreenImageView(Context context) {
		super(context);
	}

	/**
	 * Uses cyContent inherited from FullScreenImageView, so initContent must have run first.
	 * Callers pass 4 for an opened app and 2 for a started download.
	 */
	private void reportClickStat(int cpatype) {
		Task task = new Task("2", cyContent.adStatUrl2, Tool.cpatype(cpatype), 0);
		NotifyTaskProcesser.tryToProcessTask(getContext(), task);
	}

	@Override
	public void onClick(View v) {
		if (jumpListener != null) {
			// Dismissal comes before the action, so it happens even when a toast reports a
			// failure.
			jumpListener.onJumpViewDismiss(this);
		}

		if (cyContent.isApk()) {
			String pkgName = cyContent.getPkgName();
			if (PkgUtil.isAppInstalled(getContext(), pkgName)) {
				if (PkgUtil.openApp(getContext(), pkgName)) {
					reportClickStat(4);
				}
			} else {
				if (FileSdUtil.canSdWrite()) {
					if (!cyContent.isDownloading()) {
						reportClickStat(2);

						Bundle bundle = new Bundle();
						bundle.putString("downloadclickstat", cyContent.getAdStatUrl2());
						bundle.putString("downloadpkgname", pkgName);
						bundle.putString("downloadtitle", cyContent.getAdViewParam1());
						bundle.putString("downloadurl", cyContent.getAdClickUrl1());
						// The notify install service sends its stats through NotifyTaskProcesser.
						BaseService.sendIntent(getContext(), bundle, ServiceTaskNotifyApkInstall.class);
						cyContent.setDownloading(true);
					} else {
						Toast.makeText(getContext(), ResourcesUtil.getString(getContext(), "hqsb_fail_app_downloading"), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getContext(), ResourcesUtil.getString(getContext(), "hqsb_fail_sdcard_error"), Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Bundle bundle = new Bundle();
			bundle.putString(ActivityAdapterNotifyBrowser.urlKey, cyContent.getAdClickUrl1());
			bundle.putString(ActivityAdapterNotifyBrowser.clickStatKey, cyContent.getAdStatUrl2());
			BaseActivity.sendIntent(getContext(), bundle, ActivityAdapterNotifyBrowser.class, 0);
		}
	}

}
