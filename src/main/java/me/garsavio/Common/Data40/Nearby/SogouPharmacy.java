/*
 * Models one nearby pharmacy read from JSON: a name from "caption" and a position from the nested
 * "points" object. The nested Point type turns that object's "txt" string into two doubles, and
 * the distance is set by callers through setDistance.
 */
package me.garsavio.Common.Data40.Nearby;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

import org.json.JSONObject;

/*
 {
    "caption":"pharmacy name",
    "points":{"txt":"longitude,latitude"}
 }
 */
public class SogouPharmacy extends JSONableObject {

    public static class Point extends JSONableObject {

        /**
         * Reads "txt" as "longitude,latitude": "116.3,39.9" gives longitude 116.3 and latitude
         * 39.9. A missing key yields an empty string, so splits[1] throws, and non-numeric parts
         * throw too; either error is swallowed and the coordinates stay unchanged (0.0 on a new
         * Point).
         */
        @Override
        public Object fromJSONObject(final JSONObject jsonObject) {
            final String txt = jsonObject.optString("txt");
            try {
                final String[] splits = txt.split(",");
                this.mLatitude = Double.parseDouble(splits[1]);
                this.mLongitude = Double.parseDouble(splits[0]);
            } catch (Exception e) {
            }

            return super.fromJSONObject(jsonObject);
        }

        private double mLatitude;
        private double mLongitude;

        public double getLatitude() {
            return this.mLatitude;
        }

        public double getLongitude() {
            return this.mLongitude;
        }

        public void setLatitude(double latitude) {
            this.mLatitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.mLongitude = longitude;
        }
    }

    /**
     * Unlike the other fields it carries no JsonField key; its value comes from setDistance.
     */
    private double mDistance;

    @JsonField(key = "caption")
    private String mName;

    @JsonField(key = "points")
    private Point mPoint;

    public double getDistance() {
        return this.mDistance;
    }

    public String getName() {
        return this.mName;
    }


    public Point getPoint() {
        return this.mPoint;
    }

    public void setDistance(double distance) {
        this.mDistance = distance;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setPoint(Point point) {
        this.mPoint = point;
    }
}
