/*
 * Describes a doctor in a clinic list as a JSON-mapped bean: each private field carries a
 * JsonField key, and plain getters and setters expose them so callers can read mapped values or
 * fill an instance by hand. The three DOC_TYPE codes are single-letter strings named for good,
 * quick and all doctors; nothing in this class reads them.
 */
package me.garsavio.Common.Data;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class ClinicDoctor extends JSONableObject {
    public static final String DOC_TYPE_GOOD = "g";
    public static final String DOC_TYPE_QUICK = "q";
    public static final String DOC_TYPE_ALL = "n";

    @JsonField(key = "assess_num")
    private int mAssessNum;
    /**
     * Filled from "is_registerable"; the annotation declares false as its default, and canGuahao
     * returns the value unchanged.
     */
    @JsonField(defValue = "false", key = "is_registerable")
    private boolean mCanGuahao;
    /**
     * The clinic title and the plain title come from separate keys, "clinic_title" and "title",
     * and are kept apart.
     */
    @JsonField(key = "clinic_title")
    private String mClinicTitle;
    @JsonField(key = "department")
    private String mDepartment;
    @JsonField(key = "id")
    private String mDoctorId;
    @JsonField(key = "name")
    private String mDoctorName;
    @JsonField(key = "title")
    private String mDoctorTitle;

    @JsonField(key = "favor_num")
    private int mFavorNum;
    @JsonField(key = "good_at")
    private String mGoodAt;
    @JsonField(key = "hospital")
    private String mHospital;
    @JsonField(key = "image")
    private String mImageUrl;
    @JsonField(key = "reply_num")
    private int mReplyNum;
    /**
     * The annotation declares a default of 4.5; a freshly constructed instance that has not been
     * mapped from JSON holds 0.0.
     */
    @JsonField(defValue = "4.5", key = "star")
    private double mStar;

    /**
     * The good and quick flags start false both by initializer and by annotation default, so an
     * instance built without JSON reports neither.
     */
    @JsonField(defValue = "false", key = "is_good")
    private boolean mIsGood = false;
    @JsonField(defValue = "false", key = "is_quick")
    private boolean mIsQuick = false;

    public int getAssessNum() {
        return this.mAssessNum;
    }

    public boolean canGuahao() {
        return this.mCanGuahao;
    }

    public String getClinicTitle() {
        return this.mClinicTitle;
    }

    public String getDepartment() {
        return this.mDepartment;
    }

    public String getDoctorId() {
        return this.mDoctorId;
    }

    public String getDoctorName() {
        return this.mDoctorName;
    }

    public String getDoctorTitle() {
        return this.mDoctorTitle;
    }

    public int getFavorNum() {
        return this.mFavorNum;
    }

    public String getGoodAt() {
        return this.mGoodAt;
    }

    public String getHospital() {
        return this.mHospital;
    }

    public String getImageUrl() {
        return this.mImageUrl;
    }

    public int getReplyNum() {
        return this.mReplyNum;
    }

    public double getStar() {
        return this.mStar;
    }

    public boolean isGood() {
        return this.mIsGood;
    }

    public boolean isQuick() {
        return this.mIsQuick;
    }

    public void setAssessNum(int assessNum) {
        this.mAssessNum = assessNum;
    }

    /**
     * Sets the value reported by canGuahao, the field mapped to "is_registerable".
     */
    public void setCanGuahao(boolean can) {
        this.mCanGuahao = can;
    }

    public void setClinicTitle(String clinicTitle) {
        this.mClinicTitle = clinicTitle;
    }

    public void setDepartment(String department) {
        this.mDepartment = department;
    }

    public void setDoctorId(String doctorId) {
        this.mDoctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.mDoctorName = doctorName;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.mDoctorTitle = doctorTitle;
    }

    public void setFavorNum(int favorNum) {
        this.mFavorNum = favorNum;
    }

    public void setGoodAt(String goodAt) {
        this.mGoodAt = goodAt;
    }

    public void setHospital(String hospital) {
        this.mHospital = hospital;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    /**
     * isGood and isQuick are independent flags; setting one leaves the other untouched.
     */
    public void setIsGood(boolean isGood) {
        this.mIsGood = isGood;
    }

    public void setIsQuick(boolean isQuick) {
        this.mIsQuick = isQuick;
    }

    public void setReplyNum(int replyNum) {
        this.mReplyNum = replyNum;
    }

    /**
     * Stores the rating as given; no range is enforced here.
     */
    public void setStar(double star) {
        this.mStar = star;
    }
}
