/*
 * Keeps the set of favored ids in local storage as newline-joined text and, for logged-in users,
 * mirrors each change to a server. toggleFavor picks add or remove from current membership,
 * updates the local list first, then either schedules a JsonWebOperation whose
 * FavorOperationCallback reports the server outcome, or tells the listener about success at once.
 * fetchRemoteList returns a ListResultOperation whose ListResponseCallback hands results to
 * processRemoteList. Subclasses supply URLs, params, item class, cache duration and forced-load
 * flag.
 */
package me.garsavio.Common.favor;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.garsavio.Common.DataManager.LocalDataManager;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Network.WebOperations40.ListResultOperation;
import me.garsavio.Common.Utility.StringUtils;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

public abstract class FavorManager extends LocalDataManager<ArrayList<String>>
{
    public FavorManager(Context context)
    {
    }

    private void syncFavor(String id, boolean add, OnFavorReturnListener listener, Context context)
    {
        WebOperation operation = syncFavorOperation(id, add, listener);
        getScheduler(context).sendOperation(operation);
    }

    /**
     * Appends each id that is not already in the local list, checking the current list before
     * every insert and saving after each one; an empty input changes nothing.
     */
    public void addFavord(List<String> ids)
    {
        Iterator<String> iterator = ids.iterator();
        while (true)
        {
            if (!iterator.hasNext())
                return;
            String id = iterator.next();
            if (isFavored(id))
                continue;
            ArrayList<String> favorIds = getLocalData();
            favorIds.add(id);
            setLocalData(favorIds);
        }
    }

    protected WebOperation.OperationCallback defaultOperationCallback(String id, OnFavorReturnListener listener)
    {
        return new FavorOperationCallback(this, listener, id);
    }

    /**
     * Only builds the operation, so the caller must send it. The URL's sync flag and the HTTP
     * method both follow login state: a logged-in user fetches with GET, a guest with POST.
     */
    public WebOperation fetchRemoteList(int startNum, int length, WebOperation.OperationCallback callback, Context context)
    {
        boolean loggedIn = UserAccount.getUser(context).isLoggedIn();
        return new ListResultOperation(getFetchListUrl(startNum, length, needSyncToServer(context)), getItemClass(),
                getFetchListParams(loggedIn), getFetchListMethod(UserAccount.getUser(context).isLoggedIn()),
                needForceLoad(), getCacheDuration(), new ListResponseCallback(this, callback));
    }

    protected abstract int getCacheDuration();

    protected G7HttpMethod getFetchListMethod(boolean loggedIn)
    {
        if (loggedIn)
            return G7HttpMethod.GET;
        return G7HttpMethod.POST;
    }

    protected abstract String[] getFetchListParams(boolean loggedIn);

    protected abstract String getFetchListUrl(int startNum, int length, boolean syncToServer);

    protected abstract Class<?> getItemClass();

    protected G7HttpMethod getModRequestMethod(boolean add)
    {
        if (add)
            return G7HttpMethod.POST;
        return G7HttpMethod.DELETE;
    }

    protected abstract String[] getModRequestParams();

    protected abstract String getModRequestUrl(String id, boolean add);

    public void getRemoteData(Context context, LocalDataManager.RemoteDataCallback callback)
    {
    }

    /**
     * Linear scan with equals, so each check costs one pass over the stored list.
     */
    public boolean isFavored(String id)
    {
        Iterator<String> iterator = getLocalData().iterator();
        while (iterator.hasNext())
        {
            if (iterator.next().equals(id))
                return true;
        }
        return false;
    }

    /**
     * Inverse of localDataToString: empty lines are dropped, so "a\n\nb" yields [a, b]; null or
     * empty text gives an empty list.
     */
    protected ArrayList<String> localDataFromString(String data)
    {
        ArrayList ids = new ArrayList();
        if (!TextUtils.isEmpty(data))
        {
            String[] lines = data.split("\n");
            int lineCount = lines.length;
            for (int j = 0; j < lineCount; ++j)
            {
                String line = lines[j];
                if (!TextUtils.isEmpty(line))
                    ids.add(line);
            }
        }
        return ids;
    }

    /**
     * An id that contains a newline would come back as two ids on reload.
     */
    protected String localDataToString(ArrayList<String> ids)
    {
        if ((ids == null) || (ids.size() == 0))
            return "";
        return StringUtils.join("\n", ids);
    }

    protected abstract boolean needForceLoad();

    public boolean needSyncToServer(Context context)
    {
        return UserAccount.getUser(context).isLoggedIn();
    }

    protected abstract void processRemoteList(List data);

    protected WebOperation syncFavorOperation(String id, boolean add, OnFavorReturnListener listener)
    {
        return new JsonWebOperation(getModRequestUrl(id, add), null, getModRequestParams(),
                getModRequestMethod(add), defaultOperationCallback(id, listener));
    }

    /**
     * The local list changes before any request, so callers see the new state at once. Logged-in
     * users then hear the server outcome; guests get success immediately. A failed sync leaves the
     * local change in place.
     */
    public void toggleFavor(String id, OnFavorReturnListener listener, Context context)
    {
        boolean add = !isFavored(id);
        toggleFavorLocally(id, add);
        if (needSyncToServer(context))
            syncFavor(id, add, listener, context);
        else if (listener != null)
            listener.onOperationFavorReturn(id, true);
    }

    /**
     * Null or empty ids are ignored, and remove drops only the first matching entry.
     */
    protected void toggleFavorLocally(String id, boolean add)
    {
        if (!TextUtils.isEmpty(id))
        {
            ArrayList<String> favorIds = getLocalData();
            if (add)
                favorIds.add(id);
            else
                favorIds.remove(id);
            setLocalData(favorIds);
        }
    }

    public static abstract interface OnFavorReturnListener
    {
        public abstract void onOperationFavorReturn(String id, boolean success);
    }
}
