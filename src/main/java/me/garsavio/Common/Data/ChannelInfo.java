package me.garsavio.Common.Data;

import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Json.JSONableObject;

/**
 * A news channel: {info_channel_id,info_channel_name,info_channel_type,info_channel_image,
 * info_channel_digest}; type "c" is a channel the app can list.
 */
public class ChannelInfo extends JSONableObject {
    private static final long serialVersionUID = 1L;

    @JsonField(key = "info_channel_id", defValue = "-1")
    private int mChannelInfoId = -1;
    @JsonField(key = "info_channel_name")
    private String mChannelInfoName = "";
    @JsonField(key = "info_channel_type")
    private String mChannelInfoType = "";
    @JsonField(key = "info_channel_image")
    private String mChannelInfoImage = "";
    @JsonField(key = "info_channel_digest")
    private String mChannelInfoDigest = "";

    public int getChannelInfoId() {
        return this.mChannelInfoId;
    }

    public String getChannelInfoName() {
        return this.mChannelInfoName;
    }

    public String getChannelInfoType() {
        return this.mChannelInfoType;
    }

    public String getChannelInfoImage() {
        return this.mChannelInfoImage;
    }

    public String getChannelInfoDigest() {
        return this.mChannelInfoDigest;
    }
}
