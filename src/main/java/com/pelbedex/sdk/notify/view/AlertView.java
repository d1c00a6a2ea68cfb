/*
 * Shows an ad as a non-cancelable two-button dialog and acts on the answer. Confirming an APK ad
 * opens the app if installed, or else starts a download through the install service; confirming
 * any other ad opens its URL in NotifyBrowser. Either button then closes the view.
 */
package com.pelbedex.sdk.notify.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.Toast;

import com.pelbedex.sdk.base.data.CyContent;
import com.pelbedex.sdk.base.sys.BaseActivity;
import com.pelbedex.sdk.base.sys.BaseService;
import com.pelbedex.sdk.base.task.Task;
import com.pelbedex.sdk.base.tool.Tool;
import com.pelbedex.sdk.base.view.JumpView;
import com.pelbedex.sdk.notify.task.NotifyTaskProcesser;
import com.pelbedex.sdk.tool.ResourcesUtil;
import com.pelbedex.sdk.tool.file.FileSdUtil;
import com.pelbedex.sdk.tool.sys.PkgUtil;
import com.pelbedex.sdk.wall.view.ServiceTaskOfferApkInstall;

public class AlertView extends JumpView implements DialogInterface.OnClickListener {
	private CyContent content;

	public AlertView(Context context) {
		super(context);
	}

	/**
	 * Queues or sends a click stat for the ad's second stat URL. Callers pass 4 after opening an
	 * installed app and 2 when starting a download.
	 */
	private void reportClickStat(int cpaType) {
		Task task = new Task("2", content.adStatUrl2, Tool.cpatype(cpaType), 0);
		NotifyTaskProcesser.tryToProcessTask(getContext(), task);
	}

	public void initByAdContent(CyContent content) {
		this.content = content;
		// Clears the view's own background so nothing is drawn behind the dialog.
		setBackgroundDrawable(null);

		AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
		dialog.setTitle(content.getAdViewParam1());
		dialog.setMessage(content.getAdViewParam2());
		dialog.setPositiveButton(ResourcesUtil.getString(getContext(), "hqsb_confirm"), this);
		dialog.setNegativeButton(ResourcesUtil.getString(getContext(), "hqsb_cancel"), this);
		// With cancel disabled, the only way out is a button press, so onClick, and with it
		// notifyToClose, always runs.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The negative button skips straight to notifyToClose with no stat and no action.
		if (which == DialogInterface.BUTTON_POSITIVE && content != null) {
			if (content.isApk()) {
				String pkgName = content.getPkgName();
				if (PkgUtil.isAppInstalled(getContext(), pkgName)) {
					// The stat is sent only if the app actually opened.
					if (PkgUtil.openApp(getContext(), pkgName)) {
						reportClickStat(4);
					}
				} else {
					if (FileSdUtil.canSdWrite()) {
						// The downloading flag lives on this content object, so it blocks a second
						// download only for the same object.
						if (!content.isDownloading()) {
							reportClickStat(2);

							Bundle bundle = new Bundle();
							// These bundle keys must match what ServiceTaskOfferApkInstall reads.
							bundle.putString("downloadclickstat", content.getAdStatUrl2());
							bundle.putString("downloadpkgname", pkgName);
							bundle.putString("downloadtitle", content.getAdViewParam1());
							bundle.putString("downloadurl", content.getAdClickUrl1());
							BaseService.sendIntent(getContext(), bundle, ServiceTaskOfferApkInstall.class);
							// The flag is set after the intent is sent, so the stat and service
							// start happen once per content.
							content.setDownloading(true);
						} else {
							Toast.makeText(getContext(), ResourcesUtil.getString(getContext(), "hqsb_fail_app_downloading"), Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getContext(), ResourcesUtil.getString(getContext(), "hqsb_fail_sdcard_error"), Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Bundle bundle = new Bundle();
				bundle.putString(ActivityAdapterNotifyBrowser.urlKey, content.getAdClickUrl1());
				bundle.putString(ActivityAdapterNotifyBrowser.clickStatKey, content.getAdStatUrl2());
				BaseActivity.sendIntent(getContext(), bundle, ActivityAdapterNotifyBrowser.class, 0);
			}
		}
		notifyToClose();
	}

	@Override
	protected void initContent(Context context, AttributeSet attrs) {
	}

	@Override
	protected boolean isFullScreenShow() {
		return false;
	}

}
