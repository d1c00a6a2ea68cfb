/*
 * Base for the HTTP operations: it builds the URL and form body, decides success from the status
 * code, turns failures into WebOperationHttpException and reports the outcome to an
 * OperationCallback. Subclasses supply buildUrlQuery and getPostData, and either
 * prepareResultObject or parseResponseString to parse the body. The success flag and exception
 * that requestResultReturned sets on the event are what onRequestReturn reads to choose between
 * notifyExecutedSuccess and notifyExecutedFailed. setContext must come before sending, since URL
 * building, parsing and the 302 login all read the context.
 */
package me.garsavio.Common.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import me.garsavio.Common.DataManager.AutoLoginManager;
import me.garsavio.Common.Utility.Logger;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Network.Http.HttpRequest.Request2;
import me.garsavio.G7Annotation.Network.Http.HttpRequest.RequestCharset;
import me.garsavio.G7Annotation.Network.Http.HttpRequest.RequestEvent;
import me.garsavio.G7Annotation.Network.Http.HttpRequest.RequestListener2;

import org.json.JSONObject;

@RequestCharset(charset = "utf-8")
public abstract class WebOperation extends Request2 implements RequestListener2 {
    /**
     * Default failure text; the same literal appears inline wherever a 504 fallback or a missing
     * error_msg needs a message.
     */
    protected static final String Default_Error_Message = "\u6682\u65f6\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668";
    protected Context context;
    protected OperationCallback callback;

    public WebOperation(OperationCallback callback) {
        this.callback = callback;
    }

    /**
     * Picks the separator from whether a '?' is already in the URL: /api/a gets ?stat, while
     * /api/a?b=1 gets &stat. This is skipped when needStatInfo is false.
     */
    protected void appendStatInfo(StringBuilder builder) {
        if(this.needStatInfo()) {
            if(builder.toString().indexOf("?") < 0) {
                builder.append("?" + HostManager.getInstance(this.context).getStatInfo());
            } else {
                builder.append("&" + HostManager.getInstance(this.context).getStatInfo());
            }
        }

    }

    public abstract String buildUrlQuery();

    protected int cacheDuration() {
        return 0;
    }

    @Override
    protected String cacheFileName() {
        return this.buildUrlQuery();
    }

    @Override
    protected boolean forceLoad() {
        return true;
    }

    @Override
    protected int getConnectionTimeout() {
        return 9000;
    }

    protected String getPostContentEncoding() {
        return "UTF-8";
    }

    protected abstract String[] getPostData();

    protected int getPriority() {
        return 0;
    }

    // Post data comes as key/value pairs; pairs with an empty key or value are skipped.
    @Override
    protected String getRequestData() {
        StringBuilder builder = new StringBuilder();
        String[] postData = this.getPostData();
        String result;
        if(postData == null) {
            result = "";
        } else {
            // Reads even indexes as keys and the next slot as their values; an odd trailing key is
            // dropped. Example: {"a","1","b","","c","x y"} gives a=1&c=x+y.
            for(int i = 0; i < postData.length - 1; i += 2) {
                String key = postData[i];
                String value = postData[i + 1];
                if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    try {
                        // If the encoding is unsupported, the value is sent unencoded.
                        value = URLEncoder.encode(value, this.getPostContentEncoding());
                    } catch (UnsupportedEncodingException e) {
                    }

                    builder.append(String.format("&%s=%s", new Object[]{key, value, this.getPostContentEncoding()}));
                }
            }

            if(builder.length() > 0) {
                // Drops the leading '&' added before the first pair.
                result = builder.substring(1);
            } else {
                result = "";
            }
        }

        return result;
    }

    protected String getServerAddress() {
        return HostManager.getInstance(this.context).onlineHost();
    }

    @Override
    protected String getUrl() {
        String query = this.buildUrlQuery();
        StringBuilder builder = new StringBuilder();
        // Queries that start with "http" are taken as full URLs and get no host prefix, but stat
        // info is still appended.
        if (!query.startsWith("http")) {
            builder.append(this.getServerAddress());
        }

        builder.append(query);
        this.appendStatInfo(builder);
        return builder.toString();
    }

    protected boolean needStatInfo() {
        return true;
    }

    protected void notifyExecutedFailed(Exception exception) {
        // Every failure moves to the next host, even when no callback is set.
        HostManager.chooseNextHost();
        if (this.callback != null) {
            Exception reported = exception;
            // Anything that is not a WebOperationHttpException, null included, is reported as a
            // 504 with the default message, so callbacks always get a non-null exception.
            if (exception == null || !(exception instanceof WebOperation.WebOperationHttpException)) {
                reported = new WebOperation.WebOperationHttpException(504, "\u6682\u65f6\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668");
            }

            // Exceptions thrown by the callback are logged and not rethrown.
            try {
                this.callback.operationExecutedFailed(this, (Exception)reported);
            } catch (Exception e) {
                Logger.debug(e);
            }
        }
    }

    protected void notifyExecutedSuccess(WebOperation.OperationResult result) {
        if(this.callback != null) {
            try {
                this.callback.operationExecutedSuccess(this, result);
            } catch (Exception e) {
                Logger.debug(e);
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onRequestCancelled(RequestEvent event) {
    }

    @Override
    public void onRequestProgress(Integer... progress) {
    }

    @Override
    public void onRequestReturn(RequestEvent event) {
        if (event.isSuccess()) {
            // The event data is expected to be the OperationResult built by parseContent; anything
            // else fails the cast.
            this.notifyExecutedSuccess((WebOperation.OperationResult)event.getData());
        } else {
            Exception exception = event.getException();
            Exception reported;
            if (exception instanceof WebOperation.WebOperationHttpException) {
                reported = exception;
            } else {
                reported = new WebOperation.WebOperationHttpException(504, "\u6682\u65f6\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668");
            }

            this.notifyExecutedFailed((Exception)reported);
        }

    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public Object parseContent(String content) {
        // Parses with the context given to setContext.
        return this.parseResponseString(this.context, content);
    }

    protected Exception parseExceptionContent(int httpCode, String content) {
        // A 302 on a relative query starts an automatic login. Absolute URLs never do. This runs
        // on the request's thread, so the login is started on the main looper, where its start
        // (which drops the old cookies) runs before its request and not after its reply.
        if (httpCode == 302 && !this.buildUrlQuery().startsWith("http")) {
            final Context appContext = this.context;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AutoLoginManager.getInstance(appContext).startLogin(true);
                }
            });
        }

        // The message is the body's error_msg field, or the default when the field is missing or
        // the body is not JSON. Example: a 403 with {"error_msg":"x"} gives code 403 and message
        // x.
        String errorMsg;
        try {
            errorMsg = (new JSONObject(content)).optString("error_msg", "\u6682\u65f6\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668");
        } catch (Exception e) {
            Logger.debug(e);
            errorMsg = "\u6682\u65f6\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668";
        }

        return new WebOperation.WebOperationHttpException(httpCode, errorMsg);
    }

    protected WebOperation.OperationResult parseResponseString(Context context, String content) {
        JSONableObject resultObject = this.prepareResultObject();
        // Without a result object, the operation succeeds with a null result; subclasses override
        // this method or prepareResultObject to get data.
        return resultObject == null?null: new WebOperation.OperationResult(resultObject.fromJSONString(content));
    }

    protected JSONableObject prepareResultObject() {
        return null;
    }

    // A status of -1 or any 2xx code counts as success when the superclass handled the content.
    @Override
    protected void requestResultReturned(RequestEvent event, int httpCode, String content) {
        // A failure in the superclass marks the request as failed; the status check below still
        // sets the outcome.
        Exception parseError = null;
        try {
            super.requestResultReturned(event, httpCode, content);
        } catch (Exception e) {
            Logger.debug(e);
            parseError = e;
        }

        boolean success = false;
        // Example: a 204 with no parse error succeeds; a 302 or a 500 fails and builds its
        // exception from the body; a 200 with a parse error also fails, keeping code 200.
        if (parseError == null && (httpCode == -1 || httpCode >= 200 && httpCode < 300)) {
            success = true;
        }

        event.setIsSuccess(success);
        if (!success) {
            event.setException(this.parseExceptionContent(httpCode, content));
        }

    }

    public int sendOperation(OperationSender sender) {
        // Returns -1 when there is no sender, otherwise whatever the sender returns.
        return sender != null?sender.sendOperation(this):-1;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public WebOperation.OperationResult testParseResult(Context context, String content) {
        // Runs only the parse step on the given content, with no request and no callback.
        OperationResult result = parseResponseString(context, content);
        return result;
    }

    /**
     * Mutable wrapper around whatever the parser produced; the content may be null.
     */
    public static final class OperationResult {
        private Object responseContent;

        public OperationResult(Object responseContent) {
            this.responseContent = responseContent;
        }

        public final Object getResponseContent() {
            return this.responseContent;
        }

        public final void setResponseContent(Object responseContent) {
            this.responseContent = responseContent;
        }
    }

    public interface OperationCallback {
        void operationExecutedFailed(WebOperation operation, Exception exception);

        void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result);
    }

    /**
     * toString returns only the error message, which ToastErrorCallback shows; getMessage stays
     * null because no message is passed to Exception.
     */
    public static class WebOperationHttpException extends Exception {
        private static final long serialVersionUID = 8516962562905040046L;
        private final int httpCode;
        private final String errorMsg;

        public WebOperationHttpException(int httpCode, String errorMsg) {
            this.httpCode = httpCode;
            this.errorMsg = errorMsg;
        }

        public int getHttpCode() {
            return this.httpCode;
        }

        @Override
        public String toString() {
            return this.errorMsg;
        }
    }
}
