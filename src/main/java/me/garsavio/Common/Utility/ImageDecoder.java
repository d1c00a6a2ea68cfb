package me.garsavio.Common.Utility;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decodes and scales local images: thumbnails, bitmaps no larger than asked, and JPEG copies
 * scaled down for upload.
 */
public class ImageDecoder {

    /** A scaled copy: its path and size. */
    public static class ScaledImage {
        public String imageUri;
        public int width;
        public int height;
    }

    /** The largest power of two that keeps the image at least the requested size (0 = any). */
    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    /** Decodes the file no larger than needed for reqHeight x reqWidth; non-positive sizes decode it whole. */
    public static Bitmap decodeFile(String path, int reqHeight, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap getThumb(String path, int width, int height) {
        Bitmap bitmap = decodeFile(path, height, width);
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height);
    }

    /** The file path behind a file: or content: URI; else the URI's text. */
    public static String imageUri2Path(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        return path;
                    }
                }
            } catch (Exception e) {
                Logger.debug(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return uri.toString();
    }

    public static String scaleImageTo(String path, int maxWidth, int maxHeight) {
        ScaledImage image = scaleImageToWithSize(path, maxWidth, maxHeight);
        return image == null ? null : image.imageUri;
    }

    /**
     * A JPEG copy of the image that fits within maxWidth x maxHeight (either way round, as a
     * photo may be portrait or landscape); null when it cannot be read or written.
     */
    public static ScaledImage scaleImageToWithSize(String path, int maxWidth, int maxHeight) {
        if (path != null && path.startsWith("file://")) {
            path = Uri.parse(path).getPath();
        }
        Bitmap bitmap = decodeFile(path, maxHeight, maxWidth);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        boolean landscape = width > height;
        int boundW = landscape ? Math.max(maxWidth, maxHeight) : Math.min(maxWidth, maxHeight);
        int boundH = landscape ? Math.min(maxWidth, maxHeight) : Math.max(maxWidth, maxHeight);
        float scale = Math.min(1f, Math.min((float) boundW / width, (float) boundH / height));
        if (scale < 1f) {
            width = Math.max(1, Math.round(width * scale));
            height = Math.max(1, Math.round(height * scale));
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        File out = new File(FileUtils.getTempImagePath(), "scaled_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            return null;
        }
        ScaledImage image = new ScaledImage();
        image.imageUri = out.getAbsolutePath();
        image.width = width;
        image.height = height;
        return image;
    }
}
