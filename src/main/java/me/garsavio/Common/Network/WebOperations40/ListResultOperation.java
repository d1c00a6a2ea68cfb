/*
 * Generic request that fetches a JSON array and turns each object in it into an instance of a
 * caller-given JSONableObject class. The URL, method, form pairs, cache duration and force-load
 * flag are fixed at construction and returned unchanged by the overrides. Subclasses can reshape
 * the parsed list through postAdded before it is wrapped.
 */
package me.garsavio.Common.Network.WebOperations40;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListResultOperation extends WebOperation {
    private int mCacheDuration;
    private boolean mForceLoad;
    private G7HttpMethod mMethod;
    private String mURL;
    private String[] mParams;
    private Class<?> mResultClass;

    /**
     * Defaults to a forced GET with no cache duration and no form data.
     */
    public ListResultOperation(String url, Class<?> cls,
                          OperationCallback callback) {
        this(url, cls, true, 0, callback);
    }

    public ListResultOperation(String url, Class<?> cls,
                          boolean force, int msCacheDuration, OperationCallback callback) {
        this(url, cls, null, G7HttpMethod.GET, force, msCacheDuration, callback);
    }

    /**
     * cls must be a JSONableObject subclass with an accessible no-argument constructor; a null cls
     * makes every parse return a null result.
     */
    public ListResultOperation(String url, Class<?> cls, String[] parms, G7HttpMethod method, boolean force,
                          int msCacheDuration, OperationCallback callback) {
        super(callback);
        mCacheDuration = 0;
        mForceLoad = true;
        mMethod = G7HttpMethod.GET;

        mURL = url;
        mResultClass = cls;
        mParams = parms;
        mMethod = method;
        mForceLoad = force;
        mCacheDuration = msCacheDuration;
    }

    @Override
    public String buildUrlQuery() {
        return mURL;
    }

    @Override
    protected int cacheDuration() {
        return mCacheDuration;
    }

    @Override
    protected boolean forceLoad() {
        return mForceLoad;
    }

    @Override
    public G7HttpMethod getMethod() {
        return mMethod;
    }

    @Override
    protected String[] getPostData() {
        return mParams;
    }

    /**
     * Elements that are not JSON objects are skipped, as are elements whose class cannot be
     * instantiated. A cls that is not a JSONableObject throws ClassCastException, which
     * parseResponseString turns into a null result.
     */
    protected OperationResult parseJSONArray(Context context, JSONArray jsonArray) {
        ArrayList<JSONableObject> listObjects = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            if (object != null) {
                try {
                    JSONableObject dataObj = (JSONableObject) mResultClass.newInstance();
                    listObjects.add((JSONableObject) dataObj.fromJSONObject(object));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
        return new OperationResult(postAdded(listObjects));
    }

    @Override
    protected OperationResult parseResponseString(Context context, String result) {
        return parseResponseString(context, result, false);
    }

    /**
     * A reply that is not a JSON array, or any runtime failure while parsing, gives an
     * OperationResult holding null.
     */
    protected OperationResult parseResponseString(Context context, String result, boolean force) {
        if (mResultClass == null) {
            return new OperationResult(null);
        }
        OperationResult obj = null;
        try {
            obj = parseJSONArray(context, new JSONArray(result));

        } catch (Exception e) {
            e.printStackTrace();
            obj = new OperationResult(null);
        }

        return obj;
    }

    /**
     * Hook for subclasses to filter, reorder or extend the parsed list before it is wrapped; here
     * it returns the list unchanged.
     */
    protected List<JSONableObject> postAdded(List<JSONableObject> objs) {
        return objs;
    }
}
