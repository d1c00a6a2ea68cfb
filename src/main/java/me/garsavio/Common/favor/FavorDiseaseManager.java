/*
 * Supplies FavorManager with everything specific to favourite diseases: the cache file name, a
 * cache duration of 30, request URLs and parameters, the item class to parse, and how parsed items
 * become id strings. Fetching the first page calls the favour endpoint with start_num and count.
 * Any other fetch goes to the disease list endpoint and sends the locally held favourites, joined
 * with "|", as disease_id. One instance is shared per process.
 */
package me.garsavio.Common.favor;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.garsavio.Common.Data40.FavoredDisease40;
import me.garsavio.Common.Utility.StringUtils;

public final class FavorDiseaseManager extends FavorManager {

    private static FavorDiseaseManager sManager = null;

    private FavorDiseaseManager(Context context) {
        super(context);
    }

    /**
     * Only the first call's context builds the instance; later calls get that instance back
     * whatever context they pass.
     */
    public static FavorDiseaseManager getInstance(Context context) {
        if (sManager == null)
            sManager = new FavorDiseaseManager(context);
        return sManager;
    }

    @Override
    protected final int getCacheDuration() {
        return 30;
    }

    @Override
    protected final String getDataFileName() {
        return "DiseaseFavorManager40";
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected final String getFetchListUrl(int startNum, int length, boolean toFirstPage) {
        if (toFirstPage) {
            return String.format("/api/v4/disease/favor/?start_num=%d&count=%d", startNum, length);
        } else
            return "/api/v4/disease_list/";
    }

    @Override
    protected final String[] getFetchListParams(boolean toFirstPage) {
        if (toFirstPage)
            return new String[] {};
        else
            return new String[] { "disease_id", StringUtils.join("|", (Collection) getLocalData()) };
    }

    @Override
    protected final void processRemoteList(List data) {
        if (data != null) {
            List<String> ids = new ArrayList<String>();
            for (FavoredDisease40 disease: (List<FavoredDisease40>) data)
                ids.add(disease.getDiseaseId());
            // A null list is skipped; an empty one still calls addFavord, with no ids.
            addFavord(ids);
        }
    }

    @Override
    protected final Class<?> getItemClass() {
        return FavoredDisease40.class;
    }

    @Override
    protected final String[] getModRequestParams() {
        return new String[] { "disease_id", StringUtils.join("|", (Collection) getLocalData())};
    }

    @Override
    protected final String getModRequestUrl(String id, boolean add) {

        String url;
        // Adding carries its ids in getModRequestParams, so only removal names the single id in
        // the URL.
        if (add)
            url = "/api/v4/disease/favor/";
        else
            url = String.format("/api/v4/disease/favor/?disease_id=%s", id);
        return url;
    }

    @Override
    protected final boolean needForceLoad() {
        return false;
    }
}
