package me.garsavio.GarsavioSexReform461.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Network.ImageDownloadListener;
import me.garsavio.Common.Utility.CameraUtils;
import me.garsavio.Common.Utility.FileUtils;

final class GarsavioWebViewImageCallback implements ImageDownloadListener {
	final GarsavioWebViewActivity activity;
	/**
	 * The url given at construction, not the imageUrl passed back, decides both the cache file
	 * name and the fallback.
	 */
	final String url;

	GarsavioWebViewImageCallback(GarsavioWebViewActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
    public final void imageDownloadStarted(String url) {
	}

	@Override
    public final void imageDownloaded(Bitmap bitmap, String imageUrl) {
        activity.dismissDialog("downloading");
        if (bitmap != null) {
            try {
                Intent share = new Intent(Intent.ACTION_VIEW);

                File file = FileUtils.getImageFile(HostManager.getLocalMediaFileName(url));
                if (file != null && file.exists() &&
                        file.length() > 0) {
                    share.setDataAndType(Uri.fromFile(file), "image/*");
                    activity.startActivity(share);
                    return;
                }
            } catch (Exception e) {}
        }

        // 无cache的话，直接启动系统查看
        CameraUtils.viewUri(activity, url);
	}

    /**
     * Both checks answer true for any url.
     */
    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final boolean confirmIsValid(String url) {
        return true;
    }
}
