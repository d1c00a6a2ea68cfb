/*
 * Contract between an AdManager and an ad view: the view reports which ad types it accepts and
 * whether it can take an ad now, receives content or a failure state, and holds its manager and
 * identifier.
 */
package com.pelbedex.sdk.ad.view;

import com.pelbedex.sdk.ad.data.AdReceiveState;
import com.pelbedex.sdk.ad.manager.AdManager;

public interface AdNeeder {
	public String[] getCanReceiveAdType();
	public boolean canReceiveAd();
	public void receiveAdContent(Object object);
	
	public void receiveAdContentFailed(AdReceiveState state);
	
	public AdManager getAdManager();
	public void setAdManager(AdManager manager);
	
	public String getAdIdentify();
	public void setAdIdentify(String adIdentify);
}
