package com.pelbedex.sdk.base.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A request run on a worker thread whose outcome is handed to its callbacks on the main thread.
 */
public abstract class BaseReqService {
	/**
	 * Error codes passed to ErrorCallback.
	 */
	public static final int error_network = 1;
	public static final int error_http_status = 2;
	public static final int error_parser = 3;

	private final Context context;
	private ErrorCallback errorCallback;
	private CompleteCallback completeCallback;

	protected BaseReqService(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * The first, fourth and fifth slots are kept for callbacks no caller sets.
	 */
	public void setNormalCallback(Object startCallback, ErrorCallback errorCallback,
			CompleteCallback completeCallback, Object cancelCallback, Object progressCallback) {
		this.errorCallback = errorCallback;
		this.completeCallback = completeCallback;
	}

	public void startAsync() {
		new Thread(BaseReqService.class.getSimpleName()) {
			@Override
			public void run() {
				doRequest();
			}
		}.start();
	}

	/**
	 * Runs on the worker thread and ends with notifyComplete or notifyError.
	 */
	protected abstract void doRequest();

	protected final void notifyComplete() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (completeCallback != null) {
					completeCallback.onMFReqComplete(BaseReqService.this);
				}
			}
		});
	}

	protected final void notifyError(final int error, final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (errorCallback != null) {
					errorCallback.onMFReqError(BaseReqService.this, error, msg);
				}
			}
		});
	}
}
