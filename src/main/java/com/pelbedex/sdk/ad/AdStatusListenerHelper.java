/*
 * Broadcasts ad status events to every registered listener held in one static list of weak
 * references, so registering does not keep a listener object alive. Adding skips a listener
 * already present by identity, and each dispatch method walks a copy of the list so callbacks may
 * add or remove listeners mid-broadcast. Entries whose referent has been collected are skipped at
 * dispatch but stay in the list.
 */
package com.pelbedex.sdk.ad;

import com.pelbedex.sdk.ad.data.AdReceiveState;
import com.pelbedex.sdk.ad.data.AdShowState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AdStatusListenerHelper {
	/**
	 * Shared by all callers; 20 is only the initial capacity, not a limit.
	 */
	private static final ArrayList<WeakReference<AdStatusListener>> listeners = new ArrayList<WeakReference<AdStatusListener>>(20);
	
	/**
	 * Scans every entry and compares by reference, so registering the same object twice leaves one
	 * entry.
	 */
	public static final void addAdStatusListener(AdStatusListener listener) {
		boolean bSame = false;
		for (WeakReference<AdStatusListener> reference : listeners) {
			if (reference == null) {
				continue;
			}
			if (reference.get() == listener) {
				bSame = true;
			}
		}
		if (!bSame) {
			listeners.add(new WeakReference<AdStatusListener>(listener));
		}
	}
	
	public static final void onAdClosed(String strPublisherIdExt) {
		// Iterating a snapshot keeps a listener that calls add or remove from inside its callback
		// from breaking this loop with a ConcurrentModificationException.
		for (WeakReference<AdStatusListener> listener : new ArrayList<WeakReference<AdStatusListener>>(listeners)) {
			AdStatusListener theListener = listener.get();
			// A null here means the listener was garbage collected; it is skipped.
			if (theListener != null) {
				theListener.onAdClosed(strPublisherIdExt);
			}
		}
	}
	
	public static final void onAdFullScreenClose(String strPublisherIdExt) {
		for (WeakReference<AdStatusListener> listener : new ArrayList<WeakReference<AdStatusListener>>(listeners)) {
			AdStatusListener theListener = listener.get();
			if (theListener != null) {
				theListener.onAdFullScreenClose(strPublisherIdExt);
			}
		}
	}
	
	public static final void onAdFullScreenShow(String strPublisherIdExt) {
		for (WeakReference<AdStatusListener> listener : new ArrayList<WeakReference<AdStatusListener>>(listeners)) {
			AdStatusListener theListener = listener.get();
			if (theListener != null) {
				theListener.onAdFullScreenShow(strPublisherIdExt);
			}
		}
	}
	
	public static final void onClick(String strPublisherIdExt) {
		for (WeakReference<AdStatusListener> listener : new ArrayList<WeakReference<AdStatusListener>>(listeners)) {
			AdStatusListener theListener = listener.get();
			if (theListener != null) {
				theListener.onClick(strPublisherIdExt);
			}
		}
	}
	
	public static final void onReceiveAdFailad(String strPublisherIdExt, AdReceiveState adReceiveState) {
		for (WeakReference<AdStatusListener> listener : new ArrayList<WeakReference<AdStatusListener>>(listeners)) {
			AdStatusListener theListener = listener.get();
			if (theListener != null) {
				theListener.onReceiveAdFailad(strPublisherIdExt, adReceiveState);
			}
		}
	}
	
	public static final void onReceiveAdSuccess(String strPublisherIdExt) {
		for (WeakReference<AdStatusListener> listener : new ArrayList<WeakReference<AdStatusListener>>(listeners)) {
			AdStatusListener theListener = listener.get();
			if (theListener != null) {
				theListener.onReceiveAdSuccess(strPublisherIdExt);
			}
		}
	}
	
	public static final void onShowAdFailed(String strPublisherIdExt, AdShowState adShowState) {
		for (WeakReference<AdStatusListener> listener : new ArrayList<WeakReference<AdStatusListener>>(listeners)) {
			AdStatusListener theListener = listener.get();
			if (theListener != null) {
				theListener.onShowAdFailed(strPublisherIdExt, adShowState);
			}
		}
	}
	
	public static final void onShowAdSuccess(String strPublisherIdExt) {
		for (WeakReference<AdStatusListener> listener : new ArrayList<WeakReference<AdStatusListener>>(listeners)) {
			AdStatusListener theListener = listener.get();
			if (theListener != null) {
				theListener.onShowAdSuccess(strPublisherIdExt);
			}
		}
	}
	
	/**
	 * Removes only the first matching entry.
	 */
	public static final void removeAdStatusListener(AdStatusListener listener) {
		for (WeakReference<AdStatusListener> reference : listeners) {
			if (reference != null) {
				if (reference.get() == listener) {
					listeners.remove(reference);
					// The break is required: continuing the for-each after removing from the live
					// list would throw ConcurrentModificationException.
					break;
				}
			}
		}
	}
}
