/*
 * Searches for doctors near a coordinate with a GET, either in the local scope or across all
 * doctors, and parses the result_set array of the reply into NearbyDoctorDetail objects.
 * NearbyDoctorDetail extends Doctor with hospital, department, speciality, distance and a flag,
 * each tagged with a JsonField key. The scope, query text and coordinates are fixed at
 * construction. buildUrlQuery formats them, and parseResponseString returns a list, or null itself
 * when the reply lacks the expected shape.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.Locale;

import me.garsavio.Common.Data.Doctor;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Annotations.JsonField;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchNearbyDoctorOperation extends GetOperation {
    public static class NearbyDoctorDetail extends Doctor {
        /**
         * A fixed serialVersionUID keeps serialized instances readable across builds as long as
         * the fields stay compatible; changing it makes stored instances fail to deserialize.
         */
        private static final long serialVersionUID = 6017662690010602984L;
        @JsonField(key="department_name")
        private String mDepartment;
        /**
         * The distance is the one the server sends under dist; it is not recomputed from the
         * search coordinates.
         */
        @JsonField(key="dist")
        private double mDistance;
        @JsonField(key="hospital_name")
        private String mHospital;
        @JsonField(key="is_garsavio_doctor")
        private boolean mIsGarsavioDoctor;
        @JsonField(key="good_at")
        private String mSpeciality;

        public String getDepartment() {
            return this.mDepartment;
        }

        public double getDistance() {
            return this.mDistance;
        }

        public String getHospital() {
            return this.mHospital;
        }

        public String getSpeciality() {
            return this.mSpeciality;
        }

        public boolean isIsGarsavioDoctor() {
            return this.mIsGarsavioDoctor;
        }

        public void setDepartment(String value) {
            this.mDepartment = value;
        }

        public void setDistance(double value) {
            this.mDistance = value;
        }

        public void setHospital(String value) {
            this.mHospital = value;
        }

        public void setIsGarsavioDoctor(boolean value) {
            this.mIsGarsavioDoctor = value;
        }

        public void setSpeciality(String value) {
            this.mSpeciality = value;
        }
    }

    /**
     * True selects the local scope; the four-argument constructor sets it to true.
     */
    private boolean isLocal;
    private double latitude;
    private double longitude;
    private String query;

    /**
     * The arguments come longitude before latitude, while the URL lists la before lo. Swapping
     * them at a call site searches at the mirrored coordinate.
     */
    public SearchNearbyDoctorOperation(String query, double longitude, double latitude, WebOperation.OperationCallback callback) {
        super(callback);
        this.query = query;
        this.latitude = latitude;
        this.longitude = longitude;
        this.isLocal = true;
    }

    /**
     * Works like the other constructor, but lets the caller choose between the local and all
     * scopes.
     */
    public SearchNearbyDoctorOperation(String query, double longitude, double latitude, boolean isLocal, WebOperation.OperationCallback callback) {
        super(callback);
        this.query = query;
        this.latitude = latitude;
        this.longitude = longitude;
        this.isLocal = isLocal;
    }

    @Override
    public final String buildUrlQuery() {
        // Coordinates are rounded to five decimals, e.g. 116.3974133 becomes 116.39741, and the
        // decimal separator is always a dot. query must not be null, since it is
        // URL-encoded.
        return String.format(Locale.US, "/api/doctor/search?scope=%s&la=%.5f&lo=%.5f&q=%s", new Object[]{this.isLocal ? "local" : "all", Double.valueOf(this.latitude), Double.valueOf(this.longitude), URLEncoder.encode(this.query)});
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String text) {
        try {
            LinkedList list = new LinkedList();
            // The array must sit under result_set inside a JSON object. A missing key, or a body
            // that is not an object, returns null itself rather than an OperationResult holding
            // null, so callers must handle both cases.
            JSONArray jsa = new JSONObject(text).getJSONArray("result_set");
            for (int i = 0; i < jsa.length(); i++) {
                // optJSONObject gives null for any element that is not an object. Entries for
                // which fromJSONObject returns null are dropped, so the list can be shorter than
                // the array.
                NearbyDoctorDetail detail = (NearbyDoctorDetail) new NearbyDoctorDetail().fromJSONObject(jsa.optJSONObject(i));
                if (detail != null) {
                    list.add(detail);
                }
            }
            return new WebOperation.OperationResult(list);
        } catch (JSONException e) {
            return null;
        }
    }
}
