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
    public FavorManager(Context paramContext)
    {
    }

    private void syncFavor(String paramString, boolean paramBoolean, OnFavorReturnListener paramOnFavorReturnListener, Context paramContext)
    {
        WebOperation localWebOperation = syncFavorOperation(paramString, paramBoolean, paramOnFavorReturnListener);
        getScheduler(paramContext).sendOperation(localWebOperation);
    }

    public void addFavord(List<String> paramList)
    {
        Iterator localIterator = paramList.iterator();
        while (true)
        {
            if (!localIterator.hasNext())
                return;
            String str = (String)localIterator.next();
            if (isFavored(str))
                continue;
            ArrayList localArrayList = (ArrayList)getLocalData();
            localArrayList.add(str);
            setLocalData(localArrayList);
        }
    }

    protected WebOperation.OperationCallback defaultOperationCallback(String paramString, OnFavorReturnListener paramOnFavorReturnListener)
    {
        return new FavorOperationCallback(this, paramOnFavorReturnListener, paramString);
    }

    public WebOperation fetchRemoteList(int paramInt1, int paramInt2, WebOperation.OperationCallback paramOperationCallback, Context paramContext)
    {
        boolean bool = UserAccount.getUser(paramContext).isLoggedIn();
        String str = getFetchListUrl(paramInt1, paramInt2, needSyncToServer(paramContext));
        Class localClass = getItemClass();
        String[] arrayOfString = getFetchListParams(bool);
        G7HttpMethod localG7HttpMethod = getFetchListMethod(UserAccount.getUser(paramContext).isLoggedIn());
        boolean bool1 = needForceLoad();
        int i = getCacheDuration();
        ListResponseCallback localListResponseCallback = new ListResponseCallback(this, paramOperationCallback);
        return new ListResultOperation(str, localClass, arrayOfString, localG7HttpMethod, bool1, i, localListResponseCallback);
    }

    protected abstract int getCacheDuration();

    protected G7HttpMethod getFetchListMethod(boolean paramBoolean)
    {
        if (paramBoolean)
            return G7HttpMethod.GET;
        return G7HttpMethod.POST;
    }

    protected abstract String[] getFetchListParams(boolean paramBoolean);

    protected abstract String getFetchListUrl(int paramInt1, int paramInt2, boolean paramBoolean);

    protected abstract Class<?> getItemClass();

    protected G7HttpMethod getModRequestMethod(boolean paramBoolean)
    {
        if (paramBoolean)
            return G7HttpMethod.POST;
        return G7HttpMethod.DELETE;
    }

    protected abstract String[] getModRequestParams();

    protected abstract String getModRequestUrl(String paramString, boolean paramBoolean);

    public void getRemoteData(Context paramContext, LocalDataManager.RemoteDataCallback paramRemoteDataCallback)
    {
    }

    public boolean isFavored(String paramString)
    {
        Iterator localIterator = ((ArrayList)getLocalData()).iterator();
        while (localIterator.hasNext())
        {
            if (((String)localIterator.next()).equals(paramString))
                return true;
        }
        return false;
    }

    protected ArrayList<String> localDataFromString(String paramString)
    {
        ArrayList localArrayList = new ArrayList();
        if (!TextUtils.isEmpty(paramString))
        {
            String[] arrayOfString = paramString.split("\n");
            int i = arrayOfString.length;
            for (int j = 0; j < i; ++j)
            {
                String str = arrayOfString[j];
                if (!TextUtils.isEmpty(str))
                    localArrayList.add(str);
            }
        }
        return localArrayList;
    }

    protected String localDataToString(ArrayList<String> paramArrayList)
    {
        if ((paramArrayList == null) || (paramArrayList.size() == 0))
            return "";
        return StringUtils.join("\n", paramArrayList);
    }

    protected abstract boolean needForceLoad();

    public boolean needSyncToServer(Context paramContext)
    {
        return UserAccount.getUser(paramContext).isLoggedIn();
    }

    protected abstract void processRemoteList(List paramList);

    protected WebOperation syncFavorOperation(String paramString, boolean paramBoolean, OnFavorReturnListener paramOnFavorReturnListener)
    {
        String str = getModRequestUrl(paramString, paramBoolean);
        Class localClass = null;
        String[] arrayOfString = getModRequestParams();
        G7HttpMethod localG7HttpMethod = getModRequestMethod(paramBoolean);
        WebOperation.OperationCallback localOperationCallback = defaultOperationCallback(paramString, paramOnFavorReturnListener);
        return new JsonWebOperation(str, localClass, arrayOfString, localG7HttpMethod, localOperationCallback);
    }

    public void toggleFavor(String paramString, OnFavorReturnListener paramOnFavorReturnListener, Context paramContext)
    {
        boolean bool = !isFavored(paramString);
        toggleFavorLocally(paramString, bool);
        if (needSyncToServer(paramContext))
            syncFavor(paramString, bool, paramOnFavorReturnListener, paramContext);
        else if (paramOnFavorReturnListener != null)
            paramOnFavorReturnListener.onOperationFavorReturn(paramString, true);
    }

    protected void toggleFavorLocally(String paramString, boolean paramBoolean)
    {
        if (!TextUtils.isEmpty(paramString))
        {
            ArrayList localArrayList = (ArrayList)getLocalData();
            if (paramBoolean)
                localArrayList.add(paramString);
            else
                localArrayList.remove(paramString);
            setLocalData(localArrayList);
        }
    }

    public static abstract interface OnFavorReturnListener
    {
        public abstract void onOperationFavorReturn(String paramString, boolean paramBoolean);
    }
}
