/*
 * Runs a keyword search around a coordinate with a GET on a separate map search host, sending a
 * fixed URL-encoded keyword and a center point. The host is chosen from resources by a test flag,
 * and no stat info is appended to the request. The reply's response.data.feature array becomes a
 * list of result objects.
 */
package me.garsavio.Common.Network.WebOperations40;

import android.content.Context;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.Nearby.SogouPharmacy;
import me.garsavio.Common.Network.WebOperations.GetOperation;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PharmacySearchOperation extends GetOperation {
    private double mLatitude;
    private double mLongitude;
    /**
     * Note the argument order: longitude first, then latitude.
     */
    public PharmacySearchOperation(double longitude, double latitude, OperationCallback callback) {
        super(callback);
        this.mLatitude = latitude;
        this.mLongitude = longitude;
    }

    /**
     * Left empty so nothing is appended to buf.
     */
    @Override
    protected final void appendStatInfo(StringBuilder buf) {
    }

    @Override
    public final String buildUrlQuery() {
        // Locale.US keeps a dot as the decimal separator, and both coordinates are rounded to two
        // places. For example, longitude 116.3975 and latitude 39.9087 give
        // center:116.40,39.91:5000:0.
        return String.format(Locale.US, "/engine/api/search/json?contenttype=utf-8&what=keyword:%s&range=center:%.2f,%.2f:5000:0",
                new Object[]{URLEncoder.encode("药店"), mLongitude, mLatitude});
    }

    @Override
    protected final String getServerAddress() {
        // R.bool.on_test picks the test or the online host string.
        return context.getString(context.getResources().getBoolean(R.bool.on_test) ? R.string.test_map_search_host : R.string.online_map_search_host);
    }

    @Override
    protected final OperationResult parseResponseString(Context context, String result) {
        List<SogouPharmacy> list = new ArrayList();
        try {
            // Missing response, data or feature keys cause a NullPointerException that is
            // swallowed, so the list parsed so far is returned, possibly empty.
            JSONObject obj = new JSONObject(result).optJSONObject("response").optJSONObject("data");
            JSONArray array = obj.optJSONArray("feature");
            for (int i = 0; i < array.length(); i++) {
                SogouPharmacy pharmacy = new SogouPharmacy();
                list.add((SogouPharmacy) pharmacy.fromJSONObject(array.optJSONObject(i)));
            }
        } catch (Exception e) {
        }

        return new OperationResult(list);
    }
}
