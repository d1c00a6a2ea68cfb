/*
 * Downloads a URL to a local file path, skipping the network when a non-empty file is already at
 * that path. execute() returns a synthetic success event in that case. Otherwise the inherited
 * request flow builds the address with getUrl() and hands the response body to readInputStream().
 * readInputStream() streams the body into "<path>.temp", reports progress through mTask, and
 * renames the temp file onto the target only when the transfer ends uncanceled with the expected
 * length. readInputStream returns an empty string in every case, so callers learn the outcome from
 * the file on disk rather than from the content.
 */
package me.garsavio.Common.Network.WebOperations40;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.G7Annotation.Network.Http.HttpRequest.RequestEvent;

public class FileDownloadOperation extends JsonWebOperation {

    protected static final String MEDIA_PREFIX = "/media/";

    /**
     * Size of each read, and so also how often progress is reported, since one update is published
     * for each chunk written.
     */
    protected static int BUFFER_SIZE = 4096;
    protected int mPriority;
    protected String mPath;

    public FileDownloadOperation(String imgUrl, String targetPath, int priority, WebOperation.OperationCallback callback) {
        super(imgUrl, null, callback);
        mPath = null;
        mPriority = -1;
        this.mPath = targetPath;
        this.mPriority = priority;
    }

    public RequestEvent execute() {
        // An existing file longer than zero bytes counts as already downloaded; a missing path, a
        // missing file or a 0-byte leftover falls through to a real request.
        if (!TextUtils.isEmpty(mPath)) {
            File file = new File(mPath);
            if (file.exists()) {
                if (file.length() > 0) {
                    // The synthetic event mimics an HTTP 200 with empty content, so callers handle
                    // a file that is already there the same way as a fresh download.
                    RequestEvent requestEvent = new RequestEvent();
                    requestEvent.setIsSuccess(true);
                    requestEvent.setContent("");
                    requestEvent.setHttpCode(200);
                    return requestEvent;
                }
            }
        }
        return super.execute();
    }

    protected boolean followRedirects() {
        return true;
    }

    protected int getPriority() {
        return this.mPriority;
    }

    /**
     * Absolute http/https queries pass through unchanged; relative ones get the server address in
     * front, plus "/media/" unless they already start with it. Example: "img/a.png" becomes the
     * server address followed by "/media/img/a.png", while "/media/a.png" gets no second prefix.
     */
    protected String getUrl() {
        String urlQuery = buildUrlQuery();
        StringBuilder buffer = new StringBuilder();
        if (!(urlQuery.startsWith("http://") || urlQuery.startsWith("https://"))) {
            buffer.append(this.getServerAddress());
            if (!urlQuery.startsWith(MEDIA_PREFIX)) {
                buffer.append(MEDIA_PREFIX);
            }
        }
        buffer.append(urlQuery);
        this.appendStatInfo(buffer);
        return buffer.toString();
    }

    protected boolean needStatInfo() {
        return false;
    }

    /**
     * Only writes to disk when mPath is non-empty; with an empty path this method leaves the
     * stream unread and returns "".
     */
    protected String readInputStream(int contentLen, String characterSet, InputStream inputStream) throws IOException {
        if (!TextUtils.isEmpty(this.mPath)) {
            // data goes to a ".temp" file that is renamed to mPath once the download is complete
            File saveFile = new File(this.mPath + ".temp");
            if (!saveFile.exists()) {
                // The parent directory is created first so that createNewFile works for a path
                // inside a folder that does not exist yet.
                if (!saveFile.getParentFile().exists()) {
                    saveFile.getParentFile().mkdirs();
                }
                saveFile.createNewFile();
            }
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;
            FileOutputStream fileOutput = null;
            boolean isDownloadSuccess = true;
            int readCount = 0;
            try {
                fileOutput = new FileOutputStream(this.mPath + ".temp");
                while ((bytesRead = bis.read(buffer)) != -1) {
                    // Cancellation is checked before each chunk is written; the partial temp file
                    // is deleted and reading stops.
                    if (isCanceled()) {
                        if (saveFile.exists()) {
                            saveFile.delete();
                        }
                        break;
                    }
                    fileOutput.write(buffer, 0, bytesRead);
                    readCount += bytesRead;
                    if (this.mTask != null) {
                        if (contentLen > 0) {
                            this.mTask.publishProgress(new Integer[]{readCount, contentLen});
                            // Recomputed on every chunk, so only the final running total decides
                            // the outcome. With contentLen 8192, two 4096-byte chunks end true,
                            // but a stream that stops after 4096 leaves it false and the download
                            // is rejected. When contentLen is 0 or less, no length check is
                            // possible and the flag stays true.
                            isDownloadSuccess = readCount == contentLen;
                        } else {
                            this.mTask.publishProgress(new Integer[]{readCount});
                        }
                    }
                    try {
                        // Pauses 10 ms per chunk, which throttles the transfer; an interrupt is
                        // swallowed and reading continues.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                    }
                }
                // A canceled download ends with its temp file removed and nothing renamed;
                // otherwise the length check runs before the rename, so a short download is not
                // moved onto mPath.
                if (isCanceled()) {
                    saveFile.delete();
                } else {
                    if (!isDownloadSuccess) {
                        throw new IOException("Downloaded size does not match content length!");
                    }
                    saveFile.renameTo(new File(this.mPath));
                }
            } catch (IOException e) {
                // On any I/O failure the temp file is deleted and the exception is rethrown, so
                // the request fails instead of reporting success.
                saveFile.delete();
                throw e;
            } finally {
                // Both streams are closed quietly, so a close error never replaces an exception
                // already being thrown.
                if (fileOutput != null) {
                    try {
                        fileOutput.close();
                    } catch (IOException e) {
                    }
                }
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
        }
        return "";
    }
}
