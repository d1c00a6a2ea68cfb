package com.pelbedex.sdk.base.request;

/**
 * Called on the main thread when a request's reply has been read.
 */
public interface CompleteCallback {
	void onMFReqComplete(BaseReqService service);
}
