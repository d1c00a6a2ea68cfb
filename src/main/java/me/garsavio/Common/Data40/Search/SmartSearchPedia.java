package me.garsavio.Common.Data40.Search;

import java.util.ArrayList;

import me.garsavio.Common.Data40.Doctor40;
import me.garsavio.G7Annotation.Annotations.JsonField;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pedia entry. Its doctor list is parsed by hand after the annotated fields.
 */
public class SmartSearchPedia extends SmartSearchSubItem {

    private static final long serialVersionUID = 3162568164211275407L;

    @JsonField(defValue = "", key = "title")
    private String mTitle;
    @JsonField(defValue = "", key = "url")
    private String mURL;
    @JsonField(defValue = "", key = "msg")
    private String mMessage;
    @JsonField(key = "id")
    private String mPediaId;
    @JsonField(key = "is_favor")
    private boolean mIsFavored;

    private ArrayList<Doctor40> mDoctorList = new ArrayList<Doctor40>();

    @Override
    public SmartSearchPedia fromJSONObject(final JSONObject jsonObject) {
        super.fromJSONObject(jsonObject);
        this.mDoctorList = new ArrayList<Doctor40>();
        final JSONArray doctors = jsonObject.optJSONArray("doctors");

        if (doctors != null) {
            for (int i = 0; i < doctors.length(); i++) {
                final JSONObject doctor = doctors.optJSONObject(i);
                // Each array element becomes a new Doctor40, in array order. A non-object element
                // is passed on as null.
                final Doctor40 doc = (Doctor40) new Doctor40().fromJSONObject(doctor);
                this.mDoctorList.add(doc);
            }
        }
        return this;
    }

    /**
     * @return the doctorList
     */
    public ArrayList<Doctor40> getDoctorList() {
        // Returns the live list, not a copy.
        return this.mDoctorList;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return this.mMessage;
    }

    /**
     * @return the pediaId
     */
    public String getPediaId() {
        return this.mPediaId;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return this.mTitle;
    }

    /**
     * @return the URL
     */
    public String getURL() {
        return this.mURL;
    }

    /**
     * @return the isFavored
     */
    public boolean isIsFavored() {
        return this.mIsFavored;
    }

    /**
     * @param doctorList the doctorList to set
     */
    public void setDoctorList(final ArrayList<Doctor40> doctorList) {
        // fromJSONObject replaces this list with a newly built one.
        this.mDoctorList = doctorList;
    }

    /**
     * @param isFavored the isFavored to set
     */
    public void setIsFavored(final boolean isFavored) {
        this.mIsFavored = isFavored;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(final String message) {
        this.mMessage = message;
    }

    /**
     * @param pediaId the pediaId to set
     */
    public void setPediaId(final String pediaId) {
        this.mPediaId = pediaId;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(final String title) {
        this.mTitle = title;
    }

}
