/*
 * Provides FavorManager with the pedia-specific pieces: the cache file name, a cache duration of
 * 30, URLs, request parameters and the FavoredPedia item class. The first page comes from the
 * favour endpoint with start_num and count. Later fetches read the pedia list with the same paging
 * and send the local favourites, "|"-joined, as pedia_id. Parsed items become id strings handed to
 * addFavord.
 */
package me.garsavio.Common.favor;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.garsavio.Common.Data40.FavoredPedia;
import me.garsavio.Common.Utility.StringUtils;

@SuppressLint("DefaultLocale")
public final class FavorPediaManager extends FavorManager {

    private static FavorPediaManager sManager = null;

    private FavorPediaManager(Context context) {
        super(context);
    }

    /**
     * Later calls return the instance built with the first call's context.
     */
    public static FavorPediaManager getInstance(Context context) {
        if (sManager == null)
            sManager = new FavorPediaManager(context);
        return sManager;
    }

    @Override
    protected final int getCacheDuration() {
        return 30;
    }

    @Override
    protected final String getDataFileName() {
        return "PediaFavorManager40";
    }

    @Override
    protected final String getFetchListUrl(int startNum, int length, boolean toFirstPage) {
        if (toFirstPage) {
            return String.format("/api/v4/pedia/favor/?start_num=%d&count=%d", startNum, length);
        } else
            return String.format("/api/v4/pedia_list/?start_num=%d&count=%d", startNum, length);
    }

    @Override
    protected final String[] getFetchListParams(boolean toFirstPage) {
        // The first page sends no parameters; every other fetch sends the full local set.
        if (toFirstPage)
            return new String[] {};
        else
            return new String[] { "pedia_id", StringUtils.join("|", (Collection) getLocalData()) };
    }

    @Override
    protected final void processRemoteList(List data) {
        if (data != null) {
            List<String> ids = new ArrayList<String>();
            for (FavoredPedia pedia: (List<FavoredPedia>) data)
                ids.add(pedia.getPediaId());
            // Only a non-null list reaches addFavord; an empty one passes an empty id list.
            addFavord(ids);
        }
    }

    @Override
    protected final Class<?> getItemClass() {
        return FavoredPedia.class;
    }

    @Override
    protected final String[] getModRequestParams() {
        return new String[] { "pedia_id", StringUtils.join("|", (Collection) getLocalData())};
    }

    @Override
    protected final String getModRequestUrl(String id, boolean add) {

        String url;
        // Adding posts to the bare endpoint and carries the ids in getModRequestParams; removing
        // puts the one id in the query string.
        if (add)
            url = "/api/v4/pedia/favor/";
        else
            url = String.format("/api/v4/pedia/favor/?pedia_id=%s", id);
        return url;
    }

    @Override
    protected final boolean needForceLoad() {
        return false;
    }
}
