/*
 * Adapts FavorManager to favourite news, keyed by this device. The constructor reads the device id
 * once, and every URL and modification request carries it. List fetches always use POST, with
 * paging in the query and no body parameters. Adding or removing sends a POST JsonWebOperation to
 * a favor or unfavor URL through the manager's default callback, and needSyncToServer always
 * answers true. Parsed SearchNews items are reduced to string ids before addFavord.
 */
package me.garsavio.Common.favor;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.Common.Data.SearchResult.SearchNews;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

@SuppressLint("DefaultLocale")
public final class FavorNewsManager extends FavorManager {

    private static FavorNewsManager sInstance = null;

    private String mDeviceToken = "";

    private FavorNewsManager(Context context) {
        super(context);
        // Stored once here, so all later URLs and parameters use the id read at construction.
        mDeviceToken = DeviceInfo.getInstance(context).getDeviceId();
    }

    public static FavorNewsManager getInstance(Context context) {
        if (sInstance == null)
            sInstance = new FavorNewsManager(context);
        return sInstance;
    }

    @Override
    protected final int getCacheDuration() {
        return 30;
    }

    @Override
    protected final String getDataFileName() {
        return "NewsFavorManager40";
    }

    @Override
    protected final G7HttpMethod getFetchListMethod(boolean toFirstPage) {
        return G7HttpMethod.POST;
    }

    @Override
    protected final String getFetchListUrl(int startNum, int length, boolean toFirstPage) {
        // Example: startNum 0 and length 20 give start_num=0&count=20 after the device id.
        return String.format("/api/news/favors/?deviceId=%s&start_num=%d&count=%d", mDeviceToken, startNum, length);
    }

    @Override
    protected final String[] getFetchListParams(boolean toFirstPage) {
        return new String[]{};
    }

    @Override
    protected final void processRemoteList(List data) {
        if (data != null) {
            List<String> ids = new ArrayList<String>();
            for (SearchNews news: (List<SearchNews>) data)
                ids.add(String.valueOf(news.getNewsId()));
            addFavord(ids);
        }
    }

    @Override
    protected final Class<?> getItemClass() {
        return SearchNews.class;
    }

    @Override
    protected final String[] getModRequestParams() {
        return new String[]{ "device_id", mDeviceToken, "platform", "android"};
    }

    @Override
    protected final String getModRequestUrl(String id, boolean add) {
        if (add)
            return String.format("/api/news/%s/favor/?deviceId=%s", id, mDeviceToken);
        else
            return String.format("/api/news/%s/unfavor/?deviceId=%s", id, mDeviceToken);
    }

    @Override
    protected final WebOperation syncFavorOperation(String id, boolean adding,  FavorManager.OnFavorReturnListener responder) {
        // Replaces the inherited operation so that both directions are sent as POST, with
        // device_id and platform as parameters.
        String url = getModRequestUrl(id, adding);
        return new JsonWebOperation(url, null, getModRequestParams(), G7HttpMethod.POST,
                defaultOperationCallback(id, responder));
    }

    @Override
    protected final boolean needForceLoad() {
        return false;
    }

    @Override
    public final boolean needSyncToServer(Context context) {
        return true;
    }

}
