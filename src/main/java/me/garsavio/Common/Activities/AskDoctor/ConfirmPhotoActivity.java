/*
 * Shows a photo for the user to confirm before it is used: the path comes from the "j4" extra or,
 * failing that, from the intent's data URI, and a scaled thumbnail is shown in a zoomable view.
 * Confirming returns the launch intent with RESULT_OK.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYSupportActivity;
import me.garsavio.Common.Utility.ImageDecoder;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.UrlRoute;
import me.garsavio.G7Annotation.Utils.ViewBinder;

import uk.co.senab.photoview.PhotoViewAttacher;

@UrlRoute(url = "garsavio://problem/confirm_photo")
public class ConfirmPhotoActivity extends CYSupportActivity
{

    @ViewInject(idStr = "photo")
    private ImageView mPhoto;
    @ExtraBinding(key = "j4")
    private String mPhotoPath;
    private PhotoViewAttacher mPhotoViewAttacher;

    @ClickHandler(idStr = "confirm")
    protected void onConfirmBtnClicked(View target)
    {
        // The launch intent is handed back as is, so the caller receives the same path extra or
        // data URI it sent.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    protected void onContinueCreate(Bundle savedInstanceState)
    {
        super.onContinueCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_photo);
        // Binding fills mPhoto and mPhotoPath from the annotations, so it must run before the path
        // is checked.
        ViewBinder.bindView(this, this);
        setTitle("确认照片");
        if (this.mPhotoPath == null)
        {
            this.mPhotoPath = ImageDecoder.imageUri2Path(this, getIntent().getData());
        }
        // A null or empty path ends the screen with an error toast instead of decoding anything.
        if (TextUtils.isEmpty(this.mPhotoPath))
        {
            showToast("出错了，照片无效");
            finish();
        }
        else
        {
            Bitmap thumb = ImageDecoder.getThumb(this.mPhotoPath, 800, 1280);
            this.mPhoto.setImageBitmap(thumb);
        }
        this.mPhotoViewAttacher = new PhotoViewAttacher(this.mPhoto);
        this.mPhotoViewAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }
}
