/*
 * Joins a list of points into one "longitude,latitude" string, sends it as a GET query to the
 * conversion endpoint and hands back the raw reply text unparsed.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import me.garsavio.Common.Data40.Nearby.SogouPharmacy;
import me.garsavio.Common.Network.WebOperation;

public final class CoordConvertOperation extends GetOperation {
    private String coordString;

    public CoordConvertOperation(List<SogouPharmacy.Point> sogouPoints, WebOperation.OperationCallback operationCallback) {
        super(operationCallback);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < sogouPoints.size(); i++) {
            if (i > 0) {
                stringBuilder.append(";");
            }
            SogouPharmacy.Point point = (SogouPharmacy.Point) sogouPoints.get(i);
            // Locale.US keeps the dot as decimal separator, and each value is rounded to one
            // decimal, so (116.32, 39.98) becomes "116.3,40.0".
            stringBuilder.append(String.format(Locale.US, "%.1f,%.1f", new Object[]{Double.valueOf(point.getLongitude()), Double.valueOf(point.getLatitude())}));
        }
        this.coordString = stringBuilder.toString();
    }

    public final String buildUrlQuery() {
        // The joined string is URL-encoded, so commas and semicolons are escaped; an empty list
        // gives "points=" with nothing after it.
        return "/api/s2gps?points=" + URLEncoder.encode(this.coordString);
    }

    protected final OperationResult parseResponseString(Context context, String responseString) {
        return new OperationResult(responseString);
    }
}
