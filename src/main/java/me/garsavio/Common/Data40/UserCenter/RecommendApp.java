/*
 * Describes one recommended app parsed from JSON (image, info, promotional text, title and link),
 * with each public field bound to its @JsonField key and read through getters.
 */
package me.garsavio.Common.Data40.UserCenter;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class RecommendApp extends JSONableObject {

    private static final long serialVersionUID = 7367607002098285859L;

    @JsonField(key = "image")
    public String mImageUrl;

    @JsonField(key = "info")
    public String mInfo;

    @JsonField(key = "text")
    public String mText;

    @JsonField(key = "title")
    public String mTitle;

    @JsonField(key = "url")
    public String mUrl;

    /**
     * @return 图片地址
     */
    public String getImageUrl() {
        return this.mImageUrl;
    }

    /**
     * @return 数据
     */
    public String getInfo() {
        return this.mInfo;
    }

    /**
     * @return 宣传语
     */
    public String getText() {
        return this.mText;
    }

    /**
     * @return 应用名称
     */
    public String getTitle() {
        return this.mTitle;
    }

    /**
     * @return url
     */
    public String getUrl() {
        // Trims surrounding whitespace on every call; if no url value was assigned, mUrl is null
        // and this throws NullPointerException.
        return mUrl.trim();
    }

}
