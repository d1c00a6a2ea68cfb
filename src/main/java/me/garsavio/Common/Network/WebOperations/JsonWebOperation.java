/*
 * Generic JSON request whose URL, HTTP method, body parameters, cache settings and result class
 * are all given at construction instead of being coded in a subclass. The three shorter
 * constructors chain into the full one, filling in GET, no parameters, forced loading and a cache
 * duration of 0. The reply is parsed by creating an instance of the result class by reflection and
 * filling it from the JSON.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonWebOperation extends WebOperation {
    private int mCacheDuration;
    private boolean mForceLoad;
    private G7HttpMethod mMethod;
    private Class<?> mResultClazz;
    private String[] mParams;
    private String mURL;

    public JsonWebOperation(String url, Class<?> resultClazz, OperationCallback operationCallback) {
        this(url, resultClazz, G7HttpMethod.GET, operationCallback);
    }

    public JsonWebOperation(String url, Class<?> resultClazz, G7HttpMethod method, OperationCallback operationCallback) {
        this(url, resultClazz, null, method, operationCallback);
    }

    public JsonWebOperation(String url, Class<?> resultClazz, String[] params, G7HttpMethod method, OperationCallback operationCallback) {
        this(url, resultClazz, params, method, true, 0, operationCallback);
    }

    /**
     * The defaults assigned first are all overwritten by the arguments that follow.
     */
    public JsonWebOperation(String url, Class<?> resultClazz, String[] params, G7HttpMethod method, boolean forceLoad, int cacheDuration, OperationCallback operationCallback) {
        super(operationCallback);
        this.mCacheDuration = 0;
        this.mForceLoad = true;
        this.mMethod = G7HttpMethod.GET;
        this.mURL = url;
        this.mResultClazz = resultClazz;
        this.mParams = params;
        this.mMethod = method;
        this.mForceLoad = forceLoad;
        this.mCacheDuration = cacheDuration;
    }

    public String buildUrlQuery() {
        return this.mURL;
    }

    protected int cacheDuration() {
        return this.mCacheDuration;
    }

    protected boolean forceLoad() {
        return this.mForceLoad;
    }

    public G7HttpMethod getMethod() {
        return this.mMethod;
    }

    /**
     * Returned as given, so with the two shortest constructors the body parameters are null.
     */
    protected String[] getPostData() {
        return this.mParams;
    }

    protected OperationResult parseResponseString(Context context, String responseString) {
        OperationResult webOpRet = null;
        // Without a result class the response is ignored, and the caller gets a OperationResult wrapping
        // null.
        if (this.mResultClazz == null) {
            return new OperationResult(null);
        }
        try {
            // The result class needs an accessible no-argument constructor and must be a
            // JSONableObject; the object returned by fromJSONObject is the one wrapped.
            JSONableObject resultObject = (JSONableObject) ((JSONableObject) this.mResultClazz.newInstance()).fromJSONObject(new JSONObject(responseString));
            webOpRet = new OperationResult(resultObject);
            return webOpRet;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return new OperationResult(null);
        } catch (InstantiationException e) {
            e.printStackTrace();
            return new OperationResult(null);
        } catch (JSONException e) {
            e.printStackTrace();
            return new OperationResult(null);
        }
    }
}
