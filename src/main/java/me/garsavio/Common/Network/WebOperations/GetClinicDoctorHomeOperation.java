/*
 * Fetches one doctor's detail by id and parses the JSON body itself into ClinicDoctorHomeDetail.
 * That type is a DoctorDetail that also carries an image URL read from the "image" key. Parse
 * failures are only logged, so the callback gets a result wrapping null instead of an error.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Data.DoctorDetail;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Annotations.JsonField;

import org.json.JSONObject;

public final class GetClinicDoctorHomeOperation extends GetOperation {
    private String mDoctorId;

    /**
     * Adds only the "image" field to the inherited doctor data; the new serialVersionUID belongs
     * to this subclass.
     */
    public static class ClinicDoctorHomeDetail extends DoctorDetail {
        private static final long serialVersionUID = -1086781945953185266L;
        @JsonField(key="image") 
        private String mImageUrl;

        public String getImageUrl() {
            return this.mImageUrl;
        }

        public void setImageUrl(String url) {
            this.mImageUrl = url;
        }
    }

    public GetClinicDoctorHomeOperation(String id, WebOperation.OperationCallback callback) {
        super(callback);
        this.mDoctorId = id;
    }

    @Override
    public final String buildUrlQuery() {
        // The raw id is inserted as text: id "12" gives /api/doctor/12, and a null id gives
        // /api/doctor/null.
        return String.format("/api/doctor/%s", this.mDoctorId);
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String content) {
        ClinicDoctorHomeDetail detail = null;
        try {
            detail = (ClinicDoctorHomeDetail) new ClinicDoctorHomeDetail().fromJSONObject(new JSONObject(content));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new WebOperation.OperationResult(detail);
    }
}
