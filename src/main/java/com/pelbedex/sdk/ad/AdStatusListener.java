/*
 * Callbacks the ad SDK delivers through AdStatusListenerHelper, each carrying the caller's
 * strPublisherIdExt so one listener can tell several ad slots apart.
 */
package com.pelbedex.sdk.ad;

import com.pelbedex.sdk.ad.data.AdReceiveState;
import com.pelbedex.sdk.ad.data.AdShowState;

public abstract interface AdStatusListener {
	public abstract void onAdClosed(String strPublisherIdExt);

	public abstract void onAdFullScreenClose(String strPublisherIdExt);

	public abstract void onAdFullScreenShow(String strPublisherIdExt);

	public abstract void onClick(String strPublisherIdExt);

	/**
	 * Called with an AdReceiveState when fetching an ad fails; onShowAdFailed is the matching
	 * callback for display failures.
	 */
	public abstract void onReceiveAdFailad(String strPublisherIdExt, AdReceiveState state);

	public abstract void onReceiveAdSuccess(String strPublisherIdExt);

	public abstract void onShowAdFailed(String strPublisherIdExt, AdShowState state);

	public abstract void onShowAdSuccess(String strPublisherIdExt);
}
