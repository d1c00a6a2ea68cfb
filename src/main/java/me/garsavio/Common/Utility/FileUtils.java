package me.garsavio.Common.Utility;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where the app keeps its files: under the app's external files directory (its internal files
 * directory when there is none), in a folder named by setAppStorageDir. Data files sit in that
 * folder; images, audio and the request cache in subfolders. The camera writes its photo to
 * getTempImageFile, so that folder is the external one when it exists.
 */
public class FileUtils {

    private static String sAppStorageDir = "garsavio";

    public static void setAppStorageDir(String name) {
        sAppStorageDir = name;
    }

    /**
     * GarsavioApp.getInstance(), reached by name so that the utilities build apart from the app
     * classes.
     */
    static Context getApp() {
        try {
            return (Context) Class.forName("me.garsavio.GarsavioApp.GarsavioApp").getMethod("getInstance").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("GarsavioApp is not available", e);
        }
    }

    private static File getStorageDir() {
        Context context = getApp();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, sAppStorageDir);
        dir.mkdirs();
        return dir;
    }

    private static File getSubDir(String name) {
        File dir = new File(getStorageDir(), name);
        dir.mkdirs();
        return dir;
    }

    public static File getDataFile(String name) {
        return new File(getStorageDir(), name);
    }

    /** The image cache folder (ImageCache removes what is older than a week). */
    public static File getTempImagePath() {
        return getSubDir("images");
    }

    public static File getImageFile(String name) {
        return new File(getTempImagePath(), name);
    }

    /** A new file for the camera to write a photo into. */
    public static File getTempImageFile() {
        return new File(getTempImagePath(), "photo_" + System.currentTimeMillis() + ".jpg");
    }

    /** The audio folder's path, ending with a separator so a file name can be appended. */
    public static String getTempAudioPath() {
        return getSubDir("audio").getAbsolutePath() + File.separator;
    }

    public static File getTempCachePath() {
        return getSubDir("cache");
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String getStringFromFile(File file) {
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[(int) file.length()];
                int read = 0;
                while (read < buffer.length) {
                    int n = in.read(buffer, read, buffer.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                return new String(buffer, 0, read, "utf-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean saveStringToFile(File file, String content) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(content.getBytes("utf-8"));
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String savePic(Bitmap bitmap) {
        return savePic(bitmap, "pic_" + System.currentTimeMillis());
    }

    /** Saves the bitmap as JPEG under the given name in the image folder; the path, or null. */
    public static String savePic(Bitmap bitmap, String name) {
        File file = new File(getTempImagePath(), name + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
