/*
 * Keeps decoded bitmaps in memory behind weak references, keyed by image file path, and decodes
 * from disk on a miss. Construction first sweeps the temp image directory, deleting files last
 * modified more than seven days ago except the two files named after the loading and index image
 * URLs. Request-based lookups map an image URL to a local file through createImageFile, so a file
 * downloaded to that path is what later getBitmap calls decode. Holding only weak references lets
 * the garbage collector reclaim bitmaps nothing else uses, after which the next lookup decodes the
 * file again.
 */
package me.garsavio.Common.Image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Utility.FileUtils;
import me.garsavio.Common.Utility.ImageDecoder;

/**
 * Cache image file
 * 
 */
public final class ImageCache {

    // Image expire duration, 7 days
    private static final long EXPIRE_DURATION = 7 * 24 * 3600 * 1000;
    public static final String IMAGE_FILE_FORMAT = "%X_%d.%s";

    private final String loadingImageUrl;
    private final String indexImageUrl;

    /**
     * A cleared reference counts as a miss; its entry stays in the map and is overwritten on the
     * next successful decode of that path.
     */
    private LinkedHashMap<String, WeakReference<Bitmap>> bitmapCache = new LinkedHashMap<String, WeakReference<Bitmap>>();

    public ImageCache(String loadingImageUrl, String indexImageUrl) {
        this.loadingImageUrl = loadingImageUrl;
        this.indexImageUrl = indexImageUrl;

        clearExpiredFiles();
    }

    /**
     * Clear
     * The cache image older than 7 days will be reclaimed
     */
    private void clearExpiredFiles() {

        File parent = FileUtils.getTempImagePath();

        // Creates the directory on first run so listFiles has a directory to read; listFiles can
        // still return null on an I/O error, hence the null check.
        parent.mkdirs();

        // Any file last modified before now minus 604,800,000 ms is deleted unless it is one of
        // the two kept files.
        long expireTime = System.currentTimeMillis() - EXPIRE_DURATION;

        File[] children = parent.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.lastModified() < expireTime) {

                    /**
                     * Keep the loading image file and the index image file
                     */
                    if (child.getName().equals(HostManager.getLocalMediaFileName(loadingImageUrl))
                            || child.getName().equals(HostManager.getLocalMediaFileName(indexImageUrl))) {

                        continue;
                    }

                    child.delete();
                }
            }
        }
    }

    public static File createImageFile(ImageRequest request) {
        // Same expression ImageLoader.loadImage uses for its download output path, so request
        // lookups find the downloaded file.
        return FileUtils.getImageFile(HostManager.getLocalMediaFileName(request.getImageURL()));
    }

    public final Bitmap getBitmap(String imagePath, int reqHeight, int reqWidth) {
        return getBitmap(imagePath, reqHeight, reqWidth, false);
    }

    /**
     * Get bitmap from the memory cache, or decode it from the file.
     * 
     * @param imagePath The absolute path of file
     * @param reqHeight
     * @param reqWidth
     * @param forceOriginalSize not used
     */
    public final Bitmap getBitmap(String imagePath, int reqHeight, int reqWidth, boolean forceOriginalSize) {

        Bitmap cache = null;

        // The requested size is not part of the key: a bitmap already cached for this path is
        // returned whatever reqHeight and reqWidth are.
        WeakReference<Bitmap> wcache = bitmapCache.get(imagePath);
        File file = new File(imagePath);

        if (wcache != null && wcache.get() != null) {
            cache = wcache.get();
        } else if (file.exists()) {
            try {
                // Decode failures, including any Throwable such as an out-of-memory error, are
                // printed and yield null instead of propagating.
                cache = ImageDecoder.decodeFile(imagePath, reqHeight, reqWidth);
                if (cache != null) {
                    bitmapCache.put(imagePath, (new WeakReference<Bitmap>(cache)));
                }
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }

        return cache;
    }

    public final Bitmap getBitmap(ImageRequest req, int reqHeight, int reqWidth) {
        return getBitmap(req, reqHeight, reqWidth, false);
    }

    public final Bitmap getBitmap(ImageRequest req, int reqHeight, int reqWidth, boolean forceOriginalSize) {
        return getBitmap(ImageCache.createImageFile(req).getAbsolutePath(),
                reqHeight, reqWidth, forceOriginalSize);
    }

    public final void putBitmap(String path, Bitmap bitmap) {
        if (bitmap != null && !TextUtils.isEmpty(path)) {
            // Lets callers seed the memory cache; a null bitmap or empty path is ignored, so a
            // later lookup falls back to decoding the file.
            bitmapCache.put(path, new WeakReference<Bitmap>(bitmap));
        }
    }
}
