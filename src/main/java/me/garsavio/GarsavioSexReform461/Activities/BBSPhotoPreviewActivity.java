/*
 * Previews one image. The path comes from the j4 extra or, failing that, from the intent's data
 * URI, and is decoded into a thumbnail shown in a zoomable image view. An empty path shows an
 * upload-error toast and finishes. The action bar gets a delete button whose clicks go to
 * BBSPhotoPreviewDeleteClickListener.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Activities.Base.CYSupportActivity;
import me.garsavio.Common.Utility.ImageDecoder;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;

import uk.co.senab.photoview.PhotoViewAttacher;

@LayoutId(id = R.layout.activity_gendor_bbs_preview)
public class BBSPhotoPreviewActivity extends CYSupportActivity {

    @ViewInject(id = R.id.gendor_pic_preview_image_iv)
    private ImageView mImageView;
    @ExtraBinding(key = "j4")
    private String mPhotoPath;
    private PhotoViewAttacher mPhotoViewAttacher;

    public BBSPhotoPreviewActivity() {
    }
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(R.string.gendor_bbs_pic_preview_title);
        // The data URI is converted to a file path only when no extra was given.
        if(this.mPhotoPath == null) {
            this.mPhotoPath = ImageDecoder.imageUri2Path(this, this.getIntent().getData());
        }
        // finish() does not end this method, so the zoom attacher and the delete button below are
        // set up in both branches.
        if(TextUtils.isEmpty(this.mPhotoPath)) {
            this.showToast(this.getString(R.string.gendor_bbs_start_post_pic_upload_error));
            this.finish();
        }
        else {
            Bitmap thumb = ImageDecoder.getThumb(this.mPhotoPath, 0x320, 0x500);
            this.mImageView.setImageBitmap(thumb);
        }
        // CENTER_INSIDE scaling keeps the whole image visible inside the view.
        this.mPhotoViewAttacher = new PhotoViewAttacher(this.mImageView);
        this.mPhotoViewAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.getCYSupportActionBar().setImageView1(R.drawable.gendor_pic_preview_icon_delete, new BBSPhotoPreviewDeleteClickListener(this));
        this.getCYSupportActionBar().showImageView1(true);
    }
}
