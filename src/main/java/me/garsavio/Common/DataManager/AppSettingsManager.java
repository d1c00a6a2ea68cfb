/*
 * Keeps app-wide settings in memory as one process-wide instance, loaded once at construction from
 * two stores: the push-subscription flags and the first-install flag come from a private
 * SharedPreferences file, and the loading and index image URLs with their downloaded flags come
 * through SharedPreHelper. Each persisted setter updates the field and then writes it back
 * synchronously, so getters never touch storage. getUserPushInfo asks the server for push flags
 * through PushInfoCallback, and for logged-in users also for the forum reply-push state through
 * ReplyPushCallback; both callbacks write their results back through this class's setters.
 */
package me.garsavio.Common.DataManager;

import android.content.Context;
import android.content.SharedPreferences;

import me.garsavio.Common.Activities.UserCenter.SettingsActivity;
import me.garsavio.Common.Image.ImageLoader;
import me.garsavio.Common.Network.OperationSender;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Network.WebOperations.PushInfoOperation;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.Common.Utility.SharedPreHelper;

public final class AppSettingsManager {

	public static final String PREF_NAME = "autologin";
	public static final String DOCTOR_PUSH = "d";
	public static final String NEWS_PUSH = "n";
	public static final String TIP_PUSH = "s";

	/**
	 * The single instance built by getDeviceSetting; it keeps the Context it was first created
	 * with.
	 */
	private static AppSettingsManager manager;

	private static final String FIRSTINSTALLED_KEY = "first_installed";
	private static final String IS_REV_DOCTOR_PUSH = "isRevDocPush";
	private static final String IS_REV_NEWS_PUSH = "isRevNewsPush";
	private static final String IS_REV_SHORT_NEWS_PUSH = "isRevShortNewsPush";

	private SharedPreferences pref;
	/**
	 * Static and created lazily by getScheduler, so one OperationSender is shared by every request
	 * this class sends.
	 */
	private static OperationSender scheduler;

	private String loadingImageUrl = "";
	private String indexImageUrl = "";
	private Context context;
	private boolean isFirstInstalled = false;
	private boolean isImageDownloaded = false;
	private boolean isIndexImageDownloaded = false;
	private boolean isRevDoctorPush = false;
	private boolean isRevNewsPush = false;
	private boolean isRevShortNewsPush = false;
	/**
	 * Package-private and held only in memory: it starts true on each launch and changes only
	 * through setBBSReplyPushState, which does not persist it.
	 */
	boolean isBBSReplyPush = true;

	private AppSettingsManager(Context context) {
		this.context = context;

		pref = context.getSharedPreferences(
				AppSettingsManager.PREF_NAME, Context.MODE_PRIVATE);
		this.loadingImageUrl = SharedPreHelper.getSharedPre(context)
				.getLoadingImageUrl();
		this.indexImageUrl = SharedPreHelper.getSharedPre(context)
				.getIndexImageUrl();
		this.isImageDownloaded = SharedPreHelper.getSharedPre(context)
				.getIsImageDownloaded();
		this.isIndexImageDownloaded = SharedPreHelper.getSharedPre(context)
				.getIsIndexImageDownloaded();

		// Each push flag defaults to true when its key has never been written, so a fresh install
		// starts subscribed to all three.
		isRevDoctorPush = pref.getBoolean(IS_REV_DOCTOR_PUSH, true);
		isRevNewsPush = pref.getBoolean(IS_REV_NEWS_PUSH, true);
		isRevShortNewsPush = pref.getBoolean(IS_REV_SHORT_NEWS_PUSH, true);
		// Also defaults to true until setIsFirstInstalled stores a value.
		this.isFirstInstalled = pref.getBoolean(FIRSTINSTALLED_KEY,true);

	}

	public boolean isIndexImageDownloaded() {
		return isIndexImageDownloaded;
	}

	public boolean isImageDownloaded() {
		return isImageDownloaded;
	}

	public boolean isFirstInstalled() {
		return isFirstInstalled;
	}

	/**
	 * commit() blocks the calling thread until the value is written, so the stored flag matches
	 * the field as soon as this returns.
	 */
	public void setIsFirstInstalled(boolean isFirstInstalled) {
		this.isFirstInstalled = isFirstInstalled;

		this.pref.edit().putBoolean(FIRSTINSTALLED_KEY, isFirstInstalled)
				.commit();
	}

	public String getLoadingImageUrl() {
		return loadingImageUrl;
	}

	public String getIndexImageUrl() {
		return indexImageUrl;
	}

	/**
	 * The downloaded flag is reset and stored together with the new URL before the prefetch
	 * starts, so storage never pairs the new URL with the old image's downloaded state.
	 */
	public void setLoadingImageUrl(String url) {
		this.loadingImageUrl = url;

		// loadingImageUrl 被更新，所以需要重新下载
		this.isImageDownloaded = false;

		SharedPreHelper.getSharedPre(context).setIsImageDownloaded(
				this.isImageDownloaded);
		SharedPreHelper.getSharedPre(context).setLoadingImageUrl(
				this.loadingImageUrl);

		// 预先读取显示的时候需要的图片， 以达到loading图片直接存在缓存中
		ImageLoader.getInstance(context).loadImage(this.loadingImageUrl, -1, -1);
	}

	/**
	 * Same steps as setLoadingImageUrl, but for the index image and its own flag; the two URLs and
	 * flags are independent of each other.
	 */
	public void setIndexImageUrl(String url) {
		this.indexImageUrl = url;

		// indexImageUrl 被更新，所以需要重新下载
		this.isIndexImageDownloaded = false;

		SharedPreHelper.getSharedPre(context).setIsIndexImageDownload(
				this.isIndexImageDownloaded);
		SharedPreHelper.getSharedPre(context).setIndexImageUrl(
				this.indexImageUrl);

		// 预先读取显示的时候需要的图片， 以达到index图片直接存在缓存中
		ImageLoader.getInstance(context)
				.loadImage(this.indexImageUrl, -1, -1);

	}

	/**
	 * Memory and storage are updated together, so the value read at the next construction matches
	 * the current one.
	 */
	public void setIsImageDownloaded(boolean isDownload) {
		this.isImageDownloaded = isDownload;

		SharedPreHelper.getSharedPre(context).setIsImageDownloaded(isDownload);
	}

	public void setIsIndexImageDownloaded(boolean isDownload) {
		this.isIndexImageDownloaded = isDownload;

		SharedPreHelper.getSharedPre(context).setIsIndexImageDownload(
				isDownload);
	}

	/**
	 * Later calls ignore their context argument, because the instance keeps the one passed on the
	 * first call.
	 */
	public static AppSettingsManager getDeviceSetting(Context context) {
		if (manager == null) {
			manager = new AppSettingsManager(context);
		}
		return manager;
	}

	private OperationSender getScheduler() {
		if (scheduler == null) {
			scheduler = new OperationSender(context);
		}

		return scheduler;
	}

	/**
	 * The push-info request is always sent, but the reply-state request only when the user is
	 * logged in. Both share the same scheduler and finish asynchronously through their callbacks,
	 * so the flags change after this method returns.
	 */
	public final void getUserPushInfo() {
		PushInfoOperation operation = new PushInfoOperation(
				new PushInfoCallback(this));
		getScheduler().sendOperation(operation);
		if (UserAccount.getUser(context.getApplicationContext()).isLoggedIn()) {
			JsonWebOperation replyPushState = new JsonWebOperation(
					"/api/forum/polling/", SettingsActivity.ReplyPushState.class,
					new ReplyPushCallback(this));
			getScheduler().sendOperation(replyPushState);
		}

	}

	/**
	 * These push setters persist with commit(), and their getters return the cached value loaded
	 * in the constructor or set since then.
	 */
	public final void setIsRevDocPush(boolean enabled) {
		isRevDoctorPush = enabled;
		pref.edit().putBoolean(IS_REV_DOCTOR_PUSH, isRevDoctorPush).commit();
	}

	public final boolean getIsRevDocPush() {
		return isRevDoctorPush;
	}

	public final void setIsRevNewsPush(boolean enabled) {
		isRevNewsPush = enabled;
		pref.edit().putBoolean(IS_REV_NEWS_PUSH, isRevNewsPush).commit();
	}

	public final boolean getIsRevNewsPush() {
		return isRevNewsPush;
	}

	public final void setIsRevShortNewsPush(boolean enabled) {
		isRevShortNewsPush = enabled;
		pref.edit().putBoolean(IS_REV_SHORT_NEWS_PUSH, isRevShortNewsPush)
				.commit();
	}

	public final boolean getIsRevShortNewsPush() {
		return isRevShortNewsPush;
	}

	/**
	 * Changes only the in-memory value; see the field.
	 */
	public final void setBBSReplyPushState(boolean state) {
		this.isBBSReplyPush = state;
	}

	public final boolean getBBSReplyPushState() {
		return this.isBBSReplyPush;
	}
}
