/*
 * Service task that fetches one ad from the server and shows it either as a status-bar
 * notification or as an activity. start runs the environment and config checks, then requests view
 * types 5, 6, 9 and 10 asynchronously. On completion it takes the first content item: it reports
 * receipt, bumps the daily counter in NotifyCache, prepares the content, and dispatches on the
 * view type in showNotifyContent. Only a successful show saves the last-get time and queues a stat
 * task; both response callbacks end with finish. init must run before start, because init creates
 * the request and stores the application context.
 */
package com.pelbedex.sdk.notify.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.pelbedex.sdk.base.config.Config;
import com.pelbedex.sdk.base.data.CyContent;
import com.pelbedex.sdk.base.log.LogUtil;
import com.pelbedex.sdk.base.request.BaseReqService;
import com.pelbedex.sdk.base.request.CompleteCallback;
import com.pelbedex.sdk.base.request.ErrorCallback;
import com.pelbedex.sdk.base.request.SdkRequest;
import com.pelbedex.sdk.base.sys.BaseActivity;
import com.pelbedex.sdk.base.sys.BaseService;
import com.pelbedex.sdk.base.sys.BaseServiceTask;
import com.pelbedex.sdk.base.sys.NotificationUtil;
import com.pelbedex.sdk.base.task.Task;
import com.pelbedex.sdk.notify.cache.NotifyCache;
import com.pelbedex.sdk.notify.data.NotifyListener;
import com.pelbedex.sdk.notify.data.NotifyReceiveState;
import com.pelbedex.sdk.notify.data.NotifyRequest;
import com.pelbedex.sdk.notify.data.NotifyShowState;
import com.pelbedex.sdk.notify.task.NotifyTaskProcesser;
import com.pelbedex.sdk.notify.view.ActivityAdapterAlertView;
import com.pelbedex.sdk.notify.view.ActivityAdapterFullscreenImageView;
import com.pelbedex.sdk.notify.view.ActivityAdapterNotifyBrowser;
import com.pelbedex.sdk.notify.view.ServiceTaskNotifyApkInstall;
import com.pelbedex.sdk.tool.Util;
import com.pelbedex.sdk.tool.sys.IntentUtil;

import java.util.Date;
import java.util.List;

public class ServiceTaskGetNotify extends BaseServiceTask{
	//变量----------------------------------------------------------------
	final static String tag = ServiceTaskGetNotify.class.getSimpleName();
	/**
	 * Application context set in init. showNotifyContent uses it for system services and the
	 * notification icon; the context passed in is used for views and intents.
	 */
	Context myContext;
	private NotifyRequest req;
	/**
	 * Looked up on the first show and reused for later shows by this task instance.
	 */
	private NotificationManager nm; 
	//public----------------------------------------------------------------
	public ServiceTaskGetNotify(){
		
	}
	//重载-------------------------------------------------------------------
	@Override
	public boolean equalsTask(BaseServiceTask task) {
		// Any two instances of this task count as equal, whatever their data.
		if(task instanceof ServiceTaskGetNotify){
			return true;
		}
		return false;
	}

	@Override
	public void init(Context context, Bundle data) {
		req = new NotifyRequest();
		// The application context is kept instead of the caller's, so the async callbacks do not
		// hold on to a service or activity.
		myContext = context.getApplicationContext();
	}

	@Override
	public void destroy() {
		
	}

	@Override
	public void start() {
		final NotifyListener notifyListener = NotifyManager.getNotifyListener();
		// The && stops at the first failure, so checkConfig is skipped when checkEnvironment
		// fails, and no request is made.
		if(NotifyTool.checkEnvironment(myContext, notifyListener) && NotifyTool.checkConfig(myContext, notifyListener)){
			// Comma-separated view types that showNotifyContent handles: 5 and 6 become
			// notifications, 9 an alert activity, and 10 a fullscreen image activity.
			req.setAdType("5,6,9,10");
			SdkRequest request = new SdkRequest(myContext, req);
			request.setNormalCallback(null, new ErrorCallback() {
				@Override
				public void onMFReqError(BaseReqService request, int error_state, String error_msg) {
					if(notifyListener != null){
						// Every request error reaches the listener as parser_error, whatever
						// error_state was.
						notifyListener.onNotifyReceiveFail(NotifyReceiveState.parser_error);
					}
					
					finish();
				}
			}, new CompleteCallback() {
				@Override
				public void onMFReqComplete(BaseReqService request) {
					List<CyContent> list = ((SdkRequest) request)
							.getContents();
					// Only the first item is used; any further items are ignored.
					if (list != null && list.size() > 0) {
						final CyContent content = list.get(0);

						if (notifyListener != null) {
							notifyListener.onNotifyReceiveSuccess();
						}

						// Called before showing, so a fetched item counts toward today's number
						// even if it then fails to show.
						NotifyCache.saveLastReceiveTime(myContext);

						NotifyTool.prepareNotifyContent(myContext, content,
								notifyListener);

						if (showNotifyContent(myContext, content,
								notifyListener)) {
							if (notifyListener != null) {
								notifyListener.onNotifyShowSuccess();
							}

							// Saved only after a successful show, unlike the receive time above.
							NotifyCache.saveLastGetTime(myContext);
							
							// Hands the shown content's first stat URL to NotifyTaskProcesser as a
							// task.
							Task task = new Task("2", content.getAdStatUrl1(), null, 0);
							NotifyTaskProcesser.tryToProcessTask(myContext, task);

							LogUtil.v(tag, "receive push ad success");
						}
					} else {
						if (notifyListener != null) {
							// A null or empty content list is also reported as parser_error.
							notifyListener
									.onNotifyReceiveFail(NotifyReceiveState.parser_error);
						}
					}

					// Reached for both empty and non-empty lists, so each completed request
					// finishes the task once.
					finish();
				}
			}, null, null);
			request.startAsync();
		}
	}

	@Override
	public boolean restart() {
		// Runs a fresh request with the existing req and context, and always reports true.
		start();
		return true;
	}
	//重载-------------------------------------------------------------------
	//---------------------------------------------------------------------
	final boolean showNotifyContent(Context context,
			CyContent content, NotifyListener notifyListener) {
		boolean result = false;
		// Null content, a null view type or a null context returns false without any listener
		// callback.
		if (content == null || content.getAdViewType() == null || myContext == null) {
			return false;
		}
		if(nm == null){
			nm = (NotificationManager) myContext.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// Types 5 and 6 both become a status-bar notification; they differ only in the click
		// target that getClickPendingIntent picks.
		if (content.getAdViewType().equals("5")
				|| content.getAdViewType().equals("6")) {
			Notification notification = new Notification(Config
					.getNotificationIconId(myContext), content
					.getAdViewParam1(), System.currentTimeMillis());
			if (Config.isNotificationSoundOn()) {
				// The assignment replaces any defaults with sound only.
				notification.defaults = Notification.DEFAULT_SOUND;
			}

			// The id serves as both the notification id and the PendingIntent request code.
			// Because of FLAG_CANCEL_CURRENT, a repeated id would replace the earlier click
			// intent.
			int id = NotificationUtil.getNotificationNum(myContext);
			LogUtil.v(tag, "id:", id);
			// contentIntent must be set before createNotificationView, because the fallback
			// setLatestEventInfo reads it.
			notification.contentIntent = getClickPendingIntent(context, content, id);
			createNotificationView(context, content, notification);

			// FLAG_AUTO_CANCEL removes the notification once it is tapped.
			notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
			nm.notify(id, notification);
			result = true;
		} else if(content.getAdViewType().equals("9")){
			// Types 9 and 10 need the SDK activity to be registered. The content is passed to the
			// activity as JSON, keyed by CyContent's simple class name.
			if (BaseActivity.isActivityReg(context)) {
				Bundle bundle = new Bundle();
				bundle.putString(CyContent.class.getSimpleName(),
						CyContent.jsonStrWithObject(content));

				BaseActivity.sendIntent(context, bundle,
						ActivityAdapterAlertView.class, 0);

				result = true;
			} else {
				if (notifyListener != null) {
					notifyListener
							.onNotifyShowFail(NotifyShowState.content_view_type_error);
				}
			}
		} else if(content.getAdViewType().equals("10")){
			if (BaseActivity.isActivityReg(context)) {
				Bundle bundle = new Bundle();
				bundle.putString(CyContent.class.getSimpleName(),
						CyContent.jsonStrWithObject(content));

				BaseActivity.sendIntent(context, bundle,
						ActivityAdapterFullscreenImageView.class, 0);
				
				result = true;
			} else {
				if (notifyListener != null) {
					notifyListener
							.onNotifyShowFail(NotifyShowState.content_view_type_error);
				}
			}
		} else{
			// Any other view type fails with content_view_type_error.
			if (notifyListener != null) {
				notifyListener
						.onNotifyShowFail(NotifyShowState.content_view_type_error);
			}
		}
		return result;
	}
	private boolean createNotificationView(Context context,
			CyContent content, Notification notification) {
		if (context == null || content == null) {
			return false;
		}

		boolean result = false;
		// Resources are looked up by name in the host app; the check below treats 0 as not found.
		int layoutId = Util.getResourcesId(context, "layout", "hqnotification");
		int panelDownId = Util.getResourcesId(context, "id", "hq_panel_down");
		int panelPicId = Util.getResourcesId(context, "id", "hq_panel_pic");

		int panelIconId = Util.getResourcesId(context, "id", "hq_panel_icon");
		int panelIconImageId = Util.getResourcesId(context, "id",
				"hq_panel_icon_image");
		int panelIconTitleId = Util.getResourcesId(context, "id",
				"hq_panel_icon_title");
		int panelIconContentId = Util.getResourcesId(context, "id",
				"hq_panel_icon_content");
		int panelIconTimeId = Util.getResourcesId(context, "id",
				"hq_panel_icon_time");

		int panelPicImageId = Util.getResourcesId(context, "id",
				"hq_panel_pic_image");

		// 布局资源缺失时退回系统默认通知样式
		if (layoutId == 0 || panelDownId == 0 || panelPicId == 0
				|| panelIconImageId == 0 || panelIconTitleId == 0
				|| panelIconContentId == 0 || panelIconTimeId == 0) {
			notification.setLatestEventInfo(context,
					content.getAdViewParam1(), content.getAdViewParam2(),
					notification.contentIntent);
			result = true;
		} else {
			RemoteViews remoteView = new RemoteViews(
					Config.getPkgName(context), layoutId);
			// The download and picture panels are hidden, leaving the icon panel with its image,
			// title, text and time.
			remoteView.setViewVisibility(panelDownId, View.GONE);
			remoteView.setViewVisibility(panelPicId, View.GONE);

			remoteView.setImageViewBitmap(panelIconImageId, content
					.getAdViewPic1());
			remoteView.setTextViewText(panelIconTitleId, content
					.getAdViewParam1());
			remoteView.setTextViewText(panelIconContentId, content
					.getAdViewParam2());

			Date date = new Date(notification.when);
			String time = null;

			// If the notification was posted today, only the clock time is shown; otherwise only
			// the date. Both use the device's locale formats.
			if (DateUtils.isToday(notification.when)) {
				time = DateFormat.getTimeFormat(context).format(date);
			} else {
				time = DateFormat.getDateFormat(context).format(date);
			}

			remoteView.setTextViewText(panelIconTimeId, time);

			notification.contentView = remoteView;
			result = true;
		}
		return result;
	}
	/**
	 * Type 6 opens the fullscreen image activity. Other types (5 in practice) branch on the click
	 * type: 2 starts the apk-install service task, and 1 opens the URL in the SDK browser
	 * activity, or in the external browser when that activity is not registered.
	 */
	private PendingIntent getClickPendingIntent(Context context,
			CyContent content, int pendingId) {
		PendingIntent clickPendingIntent = null;
		if (context == null || content == null) {
			return null;
		}

		if (content.getAdViewType().equals("6")) {
			if (BaseActivity.isActivityReg(context)) {
				Bundle b = new Bundle();
				b.putString(CyContent.class.getSimpleName(), CyContent
						.jsonStrWithObject(content));
				clickPendingIntent = PendingIntent.getActivity(
						context,
						pendingId,
						BaseActivity.getIntentToActivity(context, b,
								ActivityAdapterFullscreenImageView.class, 0),
						PendingIntent.FLAG_CANCEL_CURRENT);
			}
		} else {
			if (content.getAdClickType().equals("2")) {
				if (BaseService.isServiceReg(context)) {
					Bundle b = new Bundle();
					// Here the CyContent JSON is keyed by the full class name, unlike the simple
					// name used for activities.
					b.putString("downloadclickstat", content.getAdStatUrl2());
					b.putString("downloadpkgname", content.getPkgName());
					b.putString("downloadtitle", content.getAdViewParam1());
					b.putString("downloadurl", content.getAdClickUrl1());
					b.putString(CyContent.class.getName(), CyContent
							.jsonStrWithObject(content));

					clickPendingIntent = PendingIntent.getService(
							context,
							pendingId,
							BaseService.getIntentToService(context, b,
									ServiceTaskNotifyApkInstall.class),
							PendingIntent.FLAG_CANCEL_CURRENT);
				}
			} else if (content.getAdClickType().equals("1")) {
				if (BaseActivity.isActivityReg(context)) {
					Bundle b = new Bundle();
					b.putInt("notificationid", pendingId);
					b.putString("url", content.getAdClickUrl1());
					b.putString("clickstaturl", content.getAdStatUrl2());

					clickPendingIntent = PendingIntent.getActivity(
							context,
							pendingId,
							BaseActivity.getIntentToActivity(context, b,
									ActivityAdapterNotifyBrowser.class, 0),
							PendingIntent.FLAG_CANCEL_CURRENT);
				} else {
					// Without the SDK activity, only the click URL is passed to the browser
					// intent; the stat URL and notification id are not.
					clickPendingIntent = PendingIntent.getActivity(
							context,
							pendingId,
							IntentUtil.getCallBrowserIntent(context, content
									.getAdClickUrl1()),
							PendingIntent.FLAG_CANCEL_CURRENT);
				}
			}
		}

		// Null when the required activity or service is not registered, or when the click type is
		// neither 1 nor 2. The notification then has no click action.
		return clickPendingIntent;
	}
	//---------------------------------------------------------------------
	
}
