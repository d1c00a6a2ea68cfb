package me.garsavio.G7Annotation.Network.Http.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;
import me.garsavio.G7Annotation.OS.AsyncTask;

/**
 * One HTTP request, run by HttpClient2 through a task. execute() reads the response cache when
 * forceLoad() is false, else sends the request, and hands code and content to
 * requestResultReturned. A cache hit reports the HTTP code -1.
 */
public abstract class Request2 {
    private static final String DEFAULT_CHARSET = "utf-8";
    private static final int DEFAULT_TIMEOUT = 10000;

    protected AsyncTask mTask;
    private volatile boolean mCanceled = false;

    public RequestEvent execute() {
        RequestEvent event = new RequestEvent();
        if (!forceLoad() && cacheDuration() > 0) {
            try {
                String cached = RequestCacheManager.getRequestCache(cacheFileName());
                if (cached != null) {
                    requestResultReturned(event, -1, cached);
                    return event;
                }
            } catch (RequestCacheManager.CachePathNotSetException e) {
                e.printStackTrace();
            }
        }

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(getUrl()).openConnection();
            conn.setInstanceFollowRedirects(followRedirects());
            conn.setConnectTimeout(getConnectionTimeout());
            conn.setReadTimeout(getConnectionTimeout());
            conn.setRequestMethod(getMethod().name());
            setRequestProperty(conn);
            if (needWriteOutput()) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                try {
                    writeOutputStream(out);
                } finally {
                    out.close();
                }
            }

            int httpCode = conn.getResponseCode();
            for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    updateCookie(header.getValue());
                }
            }
            InputStream in = httpCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String content = "";
            if (in != null) {
                try {
                    content = readInputStream(conn.getContentLength(), getCharset(), in);
                } finally {
                    in.close();
                }
            }
            requestResultReturned(event, httpCode, content);
            if (httpCode >= 200 && httpCode < 300 && cacheDuration() > 0) {
                try {
                    RequestCacheManager.updateRequestCache(cacheFileName(), content, cacheDuration());
                } catch (RequestCacheManager.CachePathNotSetException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // a failed request, also one whose content could not be parsed
            event.setIsSuccess(false);
            event.setException(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return event;
    }

    public void cancel() {
        mCanceled = true;
        if (mTask != null && !mTask.isCancelled()) {
            mTask.cancel(true);
        }
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public void setTask(AsyncTask task) {
        mTask = task;
    }

    /**
     * Turns the response content into the event's data.
     */
    public Object parseContent(String content) {
        return content;
    }

    public G7HttpMethod getMethod() {
        me.garsavio.G7Annotation.Network.Http.HttpRequest.Method method =
                getClass().getAnnotation(me.garsavio.G7Annotation.Network.Http.HttpRequest.Method.class);
        return method != null ? method.method() : G7HttpMethod.GET;
    }

    protected abstract String getUrl();

    protected String getRequestData() {
        return "";
    }

    protected int getConnectionTimeout() {
        return DEFAULT_TIMEOUT;
    }

    protected String getCharset() {
        RequestCharset charset = getClass().getAnnotation(RequestCharset.class);
        return charset != null ? charset.charset() : DEFAULT_CHARSET;
    }

    protected String getContentType() {
        return "application/x-www-form-urlencoded; charset=" + getCharset();
    }

    protected boolean needWriteOutput() {
        return getMethod() == G7HttpMethod.POST;
    }

    protected void setRequestProperty(HttpURLConnection conn) throws ProtocolException {
        conn.setRequestProperty("Accept-Charset", getCharset());
        if (needWriteOutput()) {
            conn.setRequestProperty("Content-Type", getContentType());
        }
    }

    protected void writeOutputStream(OutputStream out) throws IOException {
        out.write(getRequestData().getBytes(getCharset()));
        out.flush();
    }

    protected String readInputStream(int contentLen, String charset, InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(contentLen > 0 ? contentLen : 4096);
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            if (isCanceled()) {
                throw new IOException("Request canceled");
            }
            bytes.write(buffer, 0, read);
        }
        return bytes.toString(charset);
    }

    /**
     * Redirects are not followed: a 302 reaches the request, which may log in again.
     */
    protected boolean followRedirects() {
        return false;
    }

    /**
     * True skips the response cache on reading.
     */
    protected boolean forceLoad() {
        return false;
    }

    protected String cacheFileName() {
        return getUrl();
    }

    /**
     * Seconds a successful response stays in the cache; 0 caches nothing.
     */
    protected int cacheDuration() {
        return 0;
    }

    /**
     * Receives the Set-Cookie values of a response.
     */
    protected void updateCookie(List<String> setCookieValues) {
    }

    protected void requestResultReturned(RequestEvent event, int httpCode, String content) {
        event.setHttpCode(httpCode);
        event.setContent(content);
        event.setData(parseContent(content));
    }
}
