package me.garsavio.G7Annotation.Network.Http.HttpRequest;

/**
 * Outcome of one request: HTTP code (-1 for a cache hit), raw content, parsed data and the
 * failure, if any.
 */
public class RequestEvent {
    private boolean mIsSuccess = false;
    private int mHttpCode = 0;
    private String mContent;
    private Object mData;
    private Exception mException;

    public RequestEvent() {
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        mIsSuccess = isSuccess;
    }

    public int getHttpCode() {
        return mHttpCode;
    }

    public void setHttpCode(int httpCode) {
        mHttpCode = httpCode;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }

    public Exception getException() {
        return mException;
    }

    public void setException(Exception exception) {
        mException = exception;
    }
}
