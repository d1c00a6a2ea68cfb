package me.garsavio.Common.Data;

import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Json.JSONableObject;

import org.json.JSONObject;

/**
 * A health news item of the media center, in the keys of the news list and detail
 * (as NewsNormalItem reads them), plus product{rating} for the red/black list.
 */
public class MediaCenterNews extends JSONableObject {
    private static final long serialVersionUID = 1L;

    public static final int SORT_BY_TIME = 1;

    @JsonField(key = "id", defValue = "-1")
    private int mNewsId;
    @JsonField(key = "title")
    private String mTitle = "";
    @JsonField(key = "digest")
    private String mDigest = "";
    @JsonField(key = "nick_name")
    private String mNickname = "";
    @JsonField(key = "share_num")
    private int mShareNum;
    @JsonField(key = "favor_num", defValue = "0")
    private int mFavorNum;
    @JsonField(key = "date")
    private String mDate = "";
    @JsonField(key = "image")
    private String mImageUrl = "";
    @JsonField(key = "mini_img")
    private String mMiniImgUrl = "";
    @JsonField(key = "is_favor", defValue = "false")
    private boolean mIsFavor;
    @JsonField(key = "volunteer_activity_id", defValue = "-1")
    private int mVolunteerId;
    @JsonField(key = "need_comment", defValue = "false")
    private boolean mNeedComment;
    @JsonField(key = "product")
    private Product mProduct = new Product();
    private boolean mHasRead;

    @Override
    public MediaCenterNews fromJSONObject(JSONObject json) {
        return (MediaCenterNews) super.fromJSONObject(json);
    }

    public int getNewsId() {
        return this.mNewsId;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public String getDigest() {
        return this.mDigest;
    }

    public String getNickname() {
        return this.mNickname;
    }

    public int getShareNum() {
        return this.mShareNum;
    }

    public int getFavorNum() {
        return this.mFavorNum;
    }

    public void setFavorNum(int favorNum) {
        this.mFavorNum = favorNum;
    }

    public String getDate() {
        return this.mDate;
    }

    public String getImageUrl() {
        return this.mImageUrl;
    }

    public String getMiniImgUrl() {
        return this.mMiniImgUrl;
    }

    public void setIsFavor(boolean isFavor) {
        this.mIsFavor = isFavor;
    }

    public int getVolunteerId() {
        return this.mVolunteerId;
    }

    public boolean isNeedComment() {
        return this.mNeedComment;
    }

    public Product getProduct() {
        return this.mProduct;
    }

    public boolean isHasRead() {
        return this.mHasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.mHasRead = hasRead;
    }

    /** The product a red/black list item rates: rating "r" (red) or "b" (black). */
    public static class Product extends JSONableObject {
        private static final long serialVersionUID = 1L;

        @JsonField(key = "rating")
        private String mRating = "";

        public String getRating() {
            return this.mRating;
        }
    }
}
