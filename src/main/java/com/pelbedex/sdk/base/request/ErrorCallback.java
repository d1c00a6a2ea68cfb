package com.pelbedex.sdk.base.request;

/**
 * Called on the main thread when a request gets no usable reply.
 */
public interface ErrorCallback {
	void onMFReqError(BaseReqService service, int error, String msg);
}
