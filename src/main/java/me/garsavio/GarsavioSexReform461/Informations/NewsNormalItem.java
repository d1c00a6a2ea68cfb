/*
 * A news record filled from server JSON by the annotated fields, with defaults given for some
 * absent keys. The unannotated fields are client-side state: mHasRead, mIsBanner and mPosition are
 * set by NewsNormalFragment after a page loads. Screens pass whole instances as the "z13" extra.
 * The remaining members are plain getters and setters.
 */
package me.garsavio.GarsavioSexReform461.Informations;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class NewsNormalItem extends JSONableObject {
    /**
     * A missing id becomes -1.
     */
    @JsonField(key="id", defValue="-1")
    private int mNewsId;
    @JsonField(key="title")
    private String mTitle;
    @JsonField(key="digest")
    private String mDigest;
    @JsonField(key="nick_name")
    private String mNickname;
    @JsonField(key="share_num")
    private int mShareNum;
    @JsonField(key="comment_num")
    private int mCommentNum;
    @JsonField(key="favor_num", defValue="0")
    private int mFavorNum;
    @JsonField(key="date")
    private String mDate;
    @JsonField(key="source")
    private String mSource;
    @JsonField(key="image")
    private String mImageUrl;
    @JsonField(key="is_favor", defValue="false")
    private boolean mIsFavor;
    /**
     * Starts at -1 and has no defValue for a missing key.
     */
    @JsonField(key="volunteer_activity_id")
    private int mVolunteerId = -1;

    @JsonField(key="doctor_id")
    private String mDoctorId;
    @JsonField(key="news_topic_id")
    private int mNewsTopicId;
    /**
     * Kept as a string, with "0" when the key is absent.
     */
    @JsonField(key="news_type", defValue="0")
    private String mNewsType;
    @JsonField(key="mini_img")
    private String mMiniImgUrl;
    /**
     * When the key is absent the label falls back to 其他.
     */
    @JsonField(key="news_type_txt", defValue="其他")
    private String mNewsTypeTxt;
    @JsonField(key="is_top")
    private boolean mIsTop = false;
    /**
     * Read by CommonCommentActivity.needComment to decide whether the comment bar is shown.
     */
    @JsonField(key="need_comment", defValue="false")
    private boolean mNeedComment;
    /**
     * Not from JSON; NewsNormalFragment fills it from NewsReadTracker.
     */
    private boolean mHasRead;
    /**
     * True only for the first item of a loaded list.
     */
    private boolean mIsBanner = false;
    /**
     * Index within the loaded list, set from 1 upward; the banner at index 0 keeps the default 0.
     */
    public int mPosition;
    public ArrayList<NewsNormalItem> mHots;
    /**
     * Sent as the sort query value in the list request.
     */
    public static int SORT_BY_TIME = 1;
    public static int SORT_BY_FAVOR = 0;

    public NewsNormalItem() {
    }

    public int getCommentNum() {
        return mCommentNum;
    }

    public String getDate() {
        return mDate;
    }

    public String getDigest() {
        return mDigest;
    }

    public String getDoctorId() {
        return mDoctorId;
    }

    public int getFavorNum() {
        return mFavorNum;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getMiniImgUrl() {
        return mMiniImgUrl;
    }

    public int getNewsId() {
        return mNewsId;
    }

    public int getNewsTopicId() {
        return mNewsTopicId;
    }

    public String getNewsType() {
        return mNewsType;
    }

    public String getNewsTypeTxt() {
        return mNewsTypeTxt;
    }

    public String getNickname() {
        return mNickname;
    }

    public int getShareNum() {
        return mShareNum;
    }

    public String getSource() {
        return mSource;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getVolunteerId() {
        return mVolunteerId;
    }

    /**
     * Adds inc to the count; a negative inc lowers it.
     */
    public void increaseFavorNum(int inc) {
        mFavorNum += inc;
    }

    public boolean isBanner() {
        return mIsBanner;
    }

    public boolean isFavor() {
        return mIsFavor;
    }

    public boolean isHasRead() {
        return mHasRead;
    }

    public boolean isNeedComment() {
        return mNeedComment;
    }

    public boolean isTop() {
        return mIsTop;
    }

    public void setCommentNum(int commentNum) {
        mCommentNum = commentNum;
    }

    /**
     * The list replaces the server date with a day label, after which getDate returns that label.
     */
    public void setDate(String date) {
        mDate = date;
    }

    public void setDoctorId(String doctorId) {
        mDoctorId = doctorId;
    }

    public void setFavorNum(int favorNum) {
        mFavorNum = favorNum;
    }

    public void setHasRead(boolean hasRead) {
        mHasRead = hasRead;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setIsBanner(boolean isBanner) {
        mIsBanner = isBanner;
    }

    public void setIsFavor(boolean isFavor) {
    	mIsFavor = isFavor;
    }
    
    public void setMiniImgUrl(String url) {
        mMiniImgUrl = url;
    }

    public void setNeedComment(boolean needComment) {
        mNeedComment = needComment;
    }

    /**
     * NewsCommentActivity sets this from a reply link, so the next post targets that news.
     */
    public void setNewsId(int newsId) {
        mNewsId = newsId;
    }

    public void setNewsTopicId(int newsTopicId) {
        mNewsTopicId = newsTopicId;
    }

    public void setNewsType(String newsType) {
        mNewsType = newsType;
    }

    public void setShareNum(int shareNum) {
        mShareNum = shareNum;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setVolunteerId(int volunteerId) {
        mVolunteerId = volunteerId;
    }
}
