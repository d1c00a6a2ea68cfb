// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXMediaMessage): the message a share sends.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXMediaMessage {
    public String title;
    public String description;
    public IMediaObject mediaObject;
    Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }

    /** What a message carries, e.g. a web page. */
    public interface IMediaObject {
    }
}
