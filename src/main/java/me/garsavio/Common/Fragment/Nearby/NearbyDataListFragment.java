/*
 * Base list fragment for location-based searches. It holds back the data load until a location fix
 * arrives, then stores the fix's latitude and longitude for subclasses to read when they build
 * their requests. After that the remote list base class loads as usual. Two flags let the load
 * request and the fix meet in either order.
 */
package me.garsavio.Common.Fragment.Nearby;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Fragment.Base.ListStatus;
import me.garsavio.Common.Fragment.Base.RemoteDataListFragment;

public abstract class NearbyDataListFragment<T> extends RemoteDataListFragment<T> implements
		AMapLocationListener {
	/**
	 * Set when a load was asked for before any fix; the next usable fix replays it.
	 */
	private boolean mLoadRequested = false;
	private boolean mLocUpdated = false;
	private com.amap.api.location.b mAMapLocManager = null;
	private double mLatitude;
	private double mLongitude;

	public NearbyDataListFragment() {
		super();
	}

	private void startUpdateLoc() {
		com.amap.api.location.c.a();
		mAMapLocManager.a("lbs", this);
	}

	@Override
	protected Drawable getDividerDrawable() {
		return new ColorDrawable(getActivity().getResources().getColor(R.color.grouped_list_border));
	}

	@Override
	protected int getDividerHeight() {
		return 1;
	}

	protected double getLatitude() {
		return this.mLatitude;
	}

	protected double getLongitude() {
		return this.mLongitude;
	}

	@Override
	protected void loadDataList(boolean isFirstPage, boolean isRefresh) {
		// The list can only be loaded once a location is known; otherwise wait for it
		if (!mLocUpdated) {
			setListStatus(ListStatus.STATE_LOADING);
			mLoadRequested = true;
			startUpdateLoc();
		} else {
			mLoadRequested = false;
			super.loadDataList(isFirstPage, isRefresh);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The location manager exists only from here on; loadDataList and onDestroy use it without
		// a null check.
		mAMapLocManager = com.amap.api.location.b.a(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mAMapLocManager.a(this);
		mAMapLocManager.a();
	}

	@Override
	public void onLocationChanged(Location loc) {
	}

	@Override
	public void onLocationChanged(AMapLocation loc) {
		// Ignore fixes without a usable position
		if (loc.getLatitude() > 0.001) {
			mLocUpdated = true;
			mLatitude = loc.getLatitude();
			mLongitude = loc.getLongitude();

			// The replayed load passes false for both flags, whatever the first call asked.
			// Afterwards mLoadRequested is false, so later fixes only update the coordinates.
			if (mLoadRequested) {
				loadDataList(false, false);
			}
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
