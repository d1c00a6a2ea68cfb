package me.garsavio.Common.Dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Utility.FileUtils;
import me.garsavio.Common.Utility.ImageDecoder;

/**
 * Takes a photo with the camera or picks one from the album, optionally crops it, and hands its
 * Uri and file path to the callback. The dialog stays registered under its tag while the camera or
 * picker runs, and closes once the photo is delivered.
 */
public class ChoosePhotoDialogFragment extends CYDialogFragment {
    public static final String CHOOSE_PHOTO_TAG = "choose_photo";

    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_ALBUM = 2;
    static final int REQUEST_CROP = 3;

    /**
     * Receives the chosen photo. The base shows it in the given ImageView and keeps the path as the
     * view's tag.
     */
    public static abstract class PhotoCompletedCallback {
        private ImageView mImageView;

        public PhotoCompletedCallback() {
        }

        public PhotoCompletedCallback(ImageView imageView) {
            mImageView = imageView;
        }

        protected void onSuccess(Uri uri, String path) {
            if (mImageView != null) {
                mImageView.setImageURI(uri);
                mImageView.setTag(path);
            }
        }
    }

    private PhotoCompletedCallback mCallback;
    private String mMessage;
    private Drawable mMessageDrawableLeft;
    private boolean mNeedCrop;
    private int mCropWidth;
    private int mCropHeight;
    private Uri mCameraUri;
    private Uri mCropUri;

    public static ChoosePhotoDialogFragment getNewInstance() {
        return new ChoosePhotoDialogFragment();
    }

    public void setPhotoCompletedCallback(PhotoCompletedCallback callback) {
        mCallback = callback;
    }

    public ChoosePhotoDialogFragment setMessage(String message) {
        mMessage = message;
        return this;
    }

    public ChoosePhotoDialogFragment setMessageDrawableLeft(Drawable drawable) {
        mMessageDrawableLeft = drawable;
        return this;
    }

    public void setNeedCrop(boolean needCrop, int width, int height) {
        mNeedCrop = needCrop;
        mCropWidth = width;
        mCropHeight = height;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCameraUri = savedInstanceState.getParcelable("camera_uri");
            mCropUri = savedInstanceState.getParcelable("crop_uri");
            mNeedCrop = savedInstanceState.getBoolean("need_crop");
            mCropWidth = savedInstanceState.getInt("crop_width");
            mCropHeight = savedInstanceState.getInt("crop_height");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_uri", mCameraUri);
        outState.putParcelable("crop_uri", mCropUri);
        outState.putBoolean("need_crop", mNeedCrop);
        outState.putInt("crop_width", mCropWidth);
        outState.putInt("crop_height", mCropHeight);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_photo, container, false);
        TextView messageView = (TextView) view.findViewById(R.id.choose_photo_message);
        if (TextUtils.isEmpty(mMessage)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(mMessage);
            messageView.setCompoundDrawablesWithIntrinsicBounds(mMessageDrawableLeft, null, null, null);
        }
        View.OnClickListener listener = new ChoosePhotoClickListener(this);
        view.findViewById(R.id.choose_photo_camera).setOnClickListener(listener);
        view.findViewById(R.id.choose_photo_album).setOnClickListener(listener);
        view.findViewById(R.id.choose_photo_cancel).setOnClickListener(listener);
        return view;
    }

    final void takePhoto() {
        mCameraUri = Uri.fromFile(FileUtils.getTempImageFile());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    final void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri uri = null;
        if (requestCode == REQUEST_CAMERA) {
            uri = mCameraUri;
        } else if (requestCode == REQUEST_ALBUM) {
            uri = data == null ? null : data.getData();
        } else if (requestCode == REQUEST_CROP) {
            deliver(mCropUri);
            return;
        }
        if (uri == null) {
            return;
        }
        if (mNeedCrop) {
            crop(uri);
        } else {
            deliver(uri);
        }
    }

    private void crop(Uri uri) {
        mCropUri = Uri.fromFile(new File(FileUtils.getTempImageFile().getAbsolutePath() + ".crop.jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", mCropWidth);
        intent.putExtra("aspectY", mCropHeight);
        intent.putExtra("outputX", mCropWidth);
        intent.putExtra("outputY", mCropHeight);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        startActivityForResult(intent, REQUEST_CROP);
    }

    private void deliver(Uri uri) {
        String path = "file".equals(uri.getScheme()) ? uri.getPath()
                : ImageDecoder.imageUri2Path(getActivity(), uri);
        if (mCallback != null) {
            mCallback.onSuccess(uri, path);
        }
        dismissAllowingStateLoss();
    }
}
