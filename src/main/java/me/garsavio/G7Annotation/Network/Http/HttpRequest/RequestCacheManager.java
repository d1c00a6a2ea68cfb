/*
 * Caches response strings on disk, one file per query named by HashUtils.md5 of the query under
 * the path given to setCachePath, which must be called first. Each file holds a serialized
 * CacheItem. A read is a hit only while the file's age in seconds is below the item's stored
 * duration, so rewriting a query restarts its lifetime. setCachePath also deletes files in the
 * directory not modified for a week.
 */
package me.garsavio.G7Annotation.Network.Http.HttpRequest;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import me.garsavio.G7Annotation.Utils.HashUtils;

/**
 * Manage the http's response cache disk cache
 *
 */
public abstract class RequestCacheManager {

    /**
     * Empty means unset; both cache methods throw CachePathNotSetException until it is set.
     */
    protected static String sCachePath = "";

    public static final int VALUE_MAX_CACHE_DURATION = 7 * 24 * 3600;

    /**
     * Must call setCachePath() before using RequestCacheManager class.
     * Files in the cache directory older than a week are deleted.
     */
    public static void setCachePath(String cachePath) {
        // Paths are built by plain concatenation, so cachePath needs a trailing separator:
        // "/x/cache/" + hash lands inside the directory, "/x/cache" + hash beside it.
        sCachePath = cachePath;
        File dir = new File(cachePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // 7 × 86,400,000 = 604,800,000 ms, one week, which still fits in int arithmetic.
        long max_cache_duration = 7 * 86400000;

        long time_limit = System.currentTimeMillis() - max_cache_duration;
        // listFiles() returns null when the path is not a directory or cannot be read, and pruning
        // is then skipped.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Pruning ignores each item's own duration, so entries meant to outlive a week are
                // still removed.
                if (file.lastModified() < time_limit) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Returns the cached response for the query, or null if there is none or it has expired.
     */
    public static String getRequestCache(String query) throws CachePathNotSetException {
        if (TextUtils.isEmpty(sCachePath)) {
            throw throwCachePathNotSetException();
        }

        String path = sCachePath + HashUtils.md5(query);
        File file = new File(path);
        if (file.exists()) {

            FileInputStream fis = null;
            ObjectInputStream ois = null;

            try {
                fis = new FileInputStream(file);
                ois = new ObjectInputStream(fis);
                CacheItem item = (CacheItem) ois.readObject();
                // Age in whole seconds by integer division: a file written 90,900 ms ago is 90 s
                // old, and with mCacheDuration 90 the test 90 > 90 fails, so null is returned
                // while the file stays on disk.
                long cache_ts = (System.currentTimeMillis() - file.lastModified()) / 1000;
                if (item.mCacheDuration > cache_ts) {
                    return item.mResponse;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException cnfe) {
                cnfe.printStackTrace();
            } finally {
                try {
                    if (ois != null) {
                        ois.close();
                    }
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Writes a non-empty response to the cache; returns true if it was written.
     */
    public static boolean updateRequestCache(String query, String response, int cache_duration)
            throws CachePathNotSetException {
        if (TextUtils.isEmpty(sCachePath)) {
            throw throwCachePathNotSetException();
        }

        String path = sCachePath + HashUtils.md5(query);

        // A null or empty response writes nothing, leaves any existing entry as it is, and returns
        // false.
        if(!TextUtils.isEmpty(response)) {
            FileOutputStream fos = null;
            ObjectOutputStream oos = null;
            try {
                // Opening the file truncates any earlier entry and resets its modification time,
                // which getRequestCache uses as the start of the duration.
                fos = new FileOutputStream(path);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(CacheItem.cacheItem(cache_duration, response));
                // The finally block still closes, and so flushes, the streams before this value
                // reaches the caller.
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (oos != null) {
                        oos.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Returns rather than throws, so callers write throw throwCachePathNotSetException().
     */
    protected static CachePathNotSetException throwCachePathNotSetException() {
        return new CachePathNotSetException();
    }

    /**
     * Serialized cache entry: the response and how long (in seconds) it stays valid.
     */
    public static class CacheItem implements Serializable {

        /**
         * Changing this makes older cache files fail with InvalidClassException, an IOException
         * that getRequestCache treats as a miss.
         */
        private static final long serialVersionUID = 8080497660535451452L;

        public int mCacheDuration;

        public String mResponse;

        public static CacheItem cacheItem(int cache_duration, String response) {
            CacheItem item = new CacheItem();
            item.mCacheDuration = cache_duration;
            item.mResponse = response;
            return item;
        }

    }

    public static class CachePathNotSetException extends Exception {

        private static final long serialVersionUID = 533876430286521403L;

        @Override
        public String toString() {
            return "You need to set cache path before using RequestCacheManager!";
        }
    }
}
