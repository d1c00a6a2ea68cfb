/*
 * Full-screen image viewer that shows a local file or a remote image, chosen by its start extras,
 * and makes it zoomable with PhotoViewAttacher. A path under "j4" is decoded directly; an address
 * under "j5" goes through ImageLoader, with PhotoDownloadListener hiding the loading view and
 * filling in the image.
 */
package me.garsavio.Common.Activities.Base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Image.ImageLoader;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图浏览activity，可以接收路径或者url
 */
@UrlRoute(url="garsavio://utility/view_image/")
@LayoutId(idStr = "view_photo_view")
public class ViewPhotoActivity extends CYSupportActivity {
    @ViewInject(idStr = "image_view")
    WebImageView imageView;

    private PhotoViewAttacher mPhotoViewAttacher;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();

        // The "j4" path wins when both keys are present; with neither, no image is set but the
        // attacher and title still apply.
        if (bundle.containsKey("j4")) {
            String path = bundle.getString("j4");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel instead of four for ARGB_8888, halving memory for
            // large photos but dropping alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;

            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            this.imageView.setImageBitmap(bitmap);
        } else if (bundle.containsKey("j5")) {
            String url = bundle.getString("j5");
            imageView.setImageURL(url, this);

            getLoadingFragment().showLoading();
            ImageLoader.getInstance(this).showImage(this.imageView, new PhotoDownloadListener(this));
        }

        mPhotoViewAttacher = new PhotoViewAttacher(imageView);
        mPhotoViewAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        setTitle(this.getString(R.string.view_image));
    }
}
