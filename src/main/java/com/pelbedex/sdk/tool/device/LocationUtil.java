/*
 * Holds the device's last known position and serving-cell identifiers in static fields shared by
 * all callers. getCellLocationInfo fills the cell values. A position comes from the default
 * provider's last known fix (getGpsInfo), from a listener registered by reguestUpdate, or from a
 * background HTTP lookup that posts the cell identifiers as JSON and parses the reply. getGpsInfo
 * falls back to that lookup only when cellid and lac are already positive, so getCellLocationInfo
 * must run first. The plain getters return whatever is stored and trigger no lookup.
 */
package com.pelbedex.sdk.tool.device;

import android.Manifest;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.pelbedex.sdk.tool.Util;
import com.pelbedex.sdk.tool.log.LogHelper;
import com.pelbedex.sdk.tool.net.HttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get device location Info by GPS or Cell info
 */
public class LocationUtil {
    static final String tag = LocationUtil.class.getSimpleName();

    /**
     * -1 marks an unknown coordinate or cell value, while imcc and imnc start at 0.
     */
    static double latitude = -1;
    public static double longitude = -1;
    static int cellid = -1;
    static int lac = -1;
    static int imcc;
    static int imnc;
    /**
     * Cached after the first getDefaultProvider call and never re-evaluated.
     */
    private static String defaultProvider = null;
    /**
     * Non-null while updates are registered, which keeps a second listener from being added.
     */
    private static LocationListener locationListener;
    static String userlocation = null;
    static String locationdesc = null;
    static String city = null;

    static String country = null;
    static String region = null;
    static String street = null;

    /**
     * get current cellid
     * @param context
     * @return current cellid
     */
    public static final int getCellId(Context context) {
        // The first call fills cellid, lac, imcc and imnc together. Afterwards cellid is at least
        // 0, so this getter does no further lookup.
        if (cellid == -1) {
            getCellLocationInfo(context);
        }
        return cellid;
    }

    /**
     * get cell location info,including cellid, lac, imcc,imnc
     * @param context
     */
    public static final void getCellLocationInfo(Context context) {
        // Either location permission is enough. Without one, or with a null context, only the
        // defaults below apply.
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null
                    && (Util.isPermissonGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) || Util
                            .isPermissonGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION))) {
                CellLocation cl = tm.getCellLocation();
                if (cl != null) {
                    // GSM cells give the cell id and LAC directly.
                    if (cl instanceof GsmCellLocation) {
                        GsmCellLocation gcl = (GsmCellLocation) cl;
                        if (gcl != null) {
                            cellid = gcl.getCid();
                            lac = gcl.getLac();
                            LogHelper.d("getLocationInfo", "cellid:" + cellid + ";lac:" + lac);
                            try {
                                // The network operator string is MCC followed by MNC, so "31026"
                                // gives imcc 310 and imnc 26. All digits after the MCC form the
                                // MNC. A short or empty string throws into the catch and keeps the
                                // previous values.
                                imcc = Integer.valueOf(tm.getNetworkOperator().substring(0, 3));
                                imnc = Integer.valueOf(tm.getNetworkOperator().substring(3));
                            } catch (Exception e) {
                                LogHelper.d(tag, e);
                            }
                        }
                    } else if (cl instanceof CdmaCellLocation) {
                        // CDMA cells map the base station id into cellid, the network id into lac
                        // and the system id into imnc.
                        CdmaCellLocation ccl = (CdmaCellLocation) cl;
                        if (ccl != null) {
                            cellid = ccl.getBaseStationId();
                            lac = ccl.getNetworkId();
                            LogHelper.d("getLocationInfo", "cellid:" + cellid + ";lac:" + lac);
                            try {
                                // Only the country code is parsed from the operator string here.
                                // If that parse throws, imnc is not set from the system id either,
                                // and the exception is dropped.
                                imcc = Integer.valueOf(tm.getNetworkOperator().substring(0, 3));
                                imnc = ccl.getSystemId(); // try to get it
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
        // A leftover -1, such as a GSM cell reporting an unknown id, becomes 0 so callers see 0
        // for unknown. getGpsInfoByNetwork needs values above 0.
        if (cellid == -1) {
            cellid = 0;
        }
        if (lac == -1) {
            lac = 0;
        }
        if (imcc == -1) {
            imcc = 0;
        }
        if (imnc == -1) {
            imnc = 0;
        }
        LogHelper.d(tag, "cellid:" + cellid + ";lac:" + lac + ";imcc:" + imcc + ";imnc:" + imnc);
    }

    /**
     * get the default location provider
     * @param context 
     * @return the default location provider
     */
    public static final String getDefaultProvider(Context context) {
        // Picks an enabled provider matching fine accuracy and low power. If none is enabled, or
        // the context is null, the network provider name is used instead, and either result is
        // kept for the process.
        if (defaultProvider == null) {
            if (context != null) {
                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                criteria.setAltitudeRequired(false);
                criteria.setBearingRequired(false);
                criteria.setCostAllowed(true);
                criteria.setPowerRequirement(Criteria.POWER_LOW);
                defaultProvider = lm.getBestProvider(criteria, true);
            }
            if (defaultProvider == null) {
                defaultProvider = LocationManager.NETWORK_PROVIDER;
            }
        }
        return defaultProvider;
    }

    /**
     * get GPS location
     * 
     * @param context
     */
    public static final void getGpsInfo(Context context) {
        // Reads the last known fix first. It falls back to the network lookup whenever no fix was
        // read, including when the permission is missing or GPS is off.
        boolean isLocationGot = false;
        if (context != null) {
            if (Util.isPermissonGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // GPS being enabled only gates the read; the fix itself comes from
                // getDefaultProvider's choice, which may be a different provider.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    String provider = getDefaultProvider(context);
                    try {
                        Location location = locationManager.getLastKnownLocation(provider);
                        if (location != null) {
                            isLocationGot = true;
                            // Longitude is passed first, matching updateLocationInfo's parameter
                            // order.
                            updateLocationInfo(location.getLongitude(), location.getLatitude());
                            LogHelper.d(tag, "userlocation:" + userlocation);
                        }
                    } catch (Exception e) {
                        LogHelper.w(tag, e);
                    }
                }
            }

            if (!isLocationGot) { // use network to get gps information;
                // The lookup runs asynchronously, so the coordinates are not yet updated when
                // getGpsInfo returns.
                getGpsInfoByNetwork(context);
            }
        }
    }

    private static final void getGpsInfoByNetwork(final Context context) {
        // Does nothing unless getCellLocationInfo has already stored a positive cell id and LAC; 0
        // means unknown.
        if (cellid > 0 && lac > 0) {
            if (Util.isPermissonGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // The HTTP call runs on a new thread so the caller is not blocked. Results land in
                // the shared static fields, with no signal when they are done.
                new Thread() {
                    @Override
                    public final void run() {
                        String locationInfo = getLoactionInfo(context, cellid, lac, imcc, imnc);
                        if (locationInfo != null) {
                            try {
                                // The expected reply holds a location object with latitude,
                                // longitude and an address object containing country, region, city
                                // and street.
                                JSONObject reply = new JSONObject(locationInfo);
                                JSONObject location = (JSONObject) reply.get("location");
                                // Fields are written one by one. If a later key such as address is
                                // missing, the coordinates and userlocation are already updated
                                // while locationdesc keeps its old value.
                                latitude = location.getDouble("latitude");
                                longitude = location.getDouble("longitude");
                                userlocation = (latitude + "," + longitude);

                                // getString returns the nested object's JSON text, which is then
                                // parsed again into addressJson.
                                String address = location.getString("address");
                                JSONObject addressJson = new JSONObject(address);
                                country = (String) addressJson.get("country");
                                region = (String) addressJson.get("region");
                                city = (String) addressJson.get("city");
                                street = (String) addressJson.get("street");
                                locationdesc = (country + "," + region + "," + city + "," + street);
                            } catch (JSONException e) {
                                LogHelper.w(tag, e);
                            }

                            LogHelper.d(tag, "userlocation:" + userlocation);
                            LogHelper.d(tag, "locationdesc:" + locationdesc);
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * get current location latitude
     * @return latitude of current location
     */
    public static final double getLatitude() {
        return latitude;
    }

    /**
     * get location information using google's location service.
     * @param cid
     * @param lac
     * @param imcc
     * @param imnc
     * @return
     */
    public static final String getLoactionInfo(Context context, int cid, int lac, int imcc, int imnc) {
        // Returns null without sending a request when NetInfo.isWap reports true, and
        // getGpsInfoByNetwork then treats this as no result.
        if (NetInfo.isWap(context)) {
            return null;
        }

        String result = null;
        JSONObject tableJson = null;
        try {
            // The body carries fixed header fields plus one tower, for example
            // {"cell_id":1234,"location_area_code":56,"mobile_country_code":310,"mobile_network_code":26}
            // inside cell_towers.
            tableJson = new JSONObject();
            tableJson.put("version", "1.1.0");
            tableJson.put("host", "maps.google.com");
            tableJson.put("address_language", "zh_CN");
            tableJson.put("request_address", true);

            // put tower information
            JSONArray towerArray = new JSONArray();
            JSONObject towerJson = new JSONObject();
            towerJson.put("cell_id", cid);
            towerJson.put("location_area_code", lac);
            towerJson.put("mobile_country_code", imcc);
            towerJson.put("mobile_network_code", imnc);

            towerArray.put(towerJson);
            tableJson.put("cell_towers", towerArray);
        } catch (JSONException e) {
            LogHelper.w(tag, e);
        }
        // request for location information
        result = HttpUtil.getPostString(context, "https://www.google.com/loc/json", tableJson.toString());

        return result;
    }

    /**
     * get LAC (location area code) of the current cell
     * @param context
     * @return location area code;
     */
    public static final int getLocationAreaCode(Context context) {
        // Shares its loader with getCellId, so calling either getter loads both values.
        if (lac == -1) {
            getCellLocationInfo(context);
        }
        return lac;
    }

    /**
     * get location friend description
     * 
     * @return location informaiton description by user friendly mode;
     */
    public static final String getLocationDesc() {
        // Set only by the network lookup, so it stays null until one succeeds.
        return locationdesc;
    }

    /**
     * get location information
     * 
     * @return
     */
    public static final String getUserLocationString() {
        // Formatted as latitude,longitude, e.g. "31.2,121.5". It stays null until a fix or a
        // lookup stores one.
        return userlocation;
    }

    /**
     * get current location longitude
     * @return the longitude of current location.
     */
    public static final double longitude() {
        return longitude;
    }

    /**
     * update location information,those information can be accessed by
     * {@link #getLatitude()},{@link #longitude()} and
     * {@link #getUserLocationString()}
     * 
     * @param latitude
     *            the latitude to update
     * @param longitude
     *            the longitude to update
     */
    public static final void updateLocationInfo(double longitude, double latitude) {
        // The parameters are longitude then latitude, the reverse of the string built below, so a
        // call with 121.5, 31.2 yields "31.2,121.5".
        LocationUtil.latitude = latitude;
        LocationUtil.longitude = longitude;
        userlocation = (latitude + "," + longitude);
    }

    /**
     * try to reguest to refresh location information;
     * @param context
     */
    public static final synchronized void reguestUpdate(Context context) {
        // At most one listener is registered: a second call while one is active does nothing until
        // removeUpdate clears it. Both methods synchronize on the class, so the check and the
        // assignment cannot interleave with removal.
        if (context != null && locationListener == null) {
            if (Util.isPermissonGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    locationListener = new LocationListener() {
                        @Override
                        public final void onLocationChanged(Location location) {
                            LogHelper.d(tag, "onLocationChanged");
                            if (location != null) {
                                updateLocationInfo(location.getLongitude(), location.getLatitude());
                            }
                        }

                        @Override
                        public final void onProviderDisabled(String provider) {
                            LogHelper.d(tag, "onProviderDisabled");
                        }

                        @Override
                        public final void onProviderEnabled(String provider) {
                            LogHelper.d(tag, "onProviderEnabled");
                        }

                        @Override
                        public final void onStatusChanged(String provider, int status, Bundle extras) {
                            LogHelper.d(tag, "onStatusChanged");
                        }
                    };
                    // Requests updates from the default provider spaced at least 300000 ms (five
                    // minutes) apart and after at least 500 m of movement. Each fix overwrites the
                    // shared coordinates.
                    lm.requestLocationUpdates(getDefaultProvider(context), 300000L, 500.0F, locationListener);
                }
            }
        }
    }

    /**
     * remove update location listener
     * @param context
     */
    public static final synchronized void removeUpdate(Context context) {
        // Unregisters and clears the listener so reguestUpdate can register again, and does
        // nothing when none is registered.
        if (locationListener != null && context != null) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            lm.removeUpdates(locationListener);
            locationListener = null;
        }
    }
}
