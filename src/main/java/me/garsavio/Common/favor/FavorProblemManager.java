/*
 * Supplies FavorManager with problem-specific favourites: the cache file name, a cache duration of
 * 30, URLs, parameters and the ClinicProblem item class. Parsed problems are reduced to id strings
 * for addFavord. The first page is fetched with paging from the favour endpoint. Later fetches
 * name every local favourite twice: URL-encoded in the problem_list query, and unencoded as the
 * problem_id parameter. Adding and removing use one URL.
 */
package me.garsavio.Common.favor;

import android.annotation.SuppressLint;
import android.content.Context;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.garsavio.Common.Data.ClinicProblem;
import me.garsavio.Common.Utility.StringUtils;

@SuppressLint("DefaultLocale")
public final class FavorProblemManager extends FavorManager {

    private static FavorProblemManager sInstance = null;

    private FavorProblemManager(Context context) {
        super(context);
    }

    /**
     * The first call's context creates the instance; contexts passed later are ignored.
     */
    public static FavorProblemManager getInstance(Context context) {
        if (sInstance == null )
            sInstance = new FavorProblemManager(context);
        return sInstance;
    }

    @Override
    protected final int getCacheDuration() {
        return 30;
    }

    @Override
    protected final String getDataFileName() {
        return "ProblemFavorManager40";
    }

    @Override
    protected final String getFetchListUrl(int startNum, int length, boolean toFirstPage) {
        if (toFirstPage) {
            return String.format("/api/v4/problem/favor/?start_num=%d&count=%d", startNum, length);
        } else {
            // URLEncoder turns the "|" separator into %7C, so local ids 5 and 9 give
            // problem_id=5%7C9; startNum and length are not used here.
            return String.format("/api/v4/problem_list/?problem_id=%s", URLEncoder.encode(StringUtils.join("|", (Collection) getLocalData())));
        }
    }

    @Override
    protected final String[] getFetchListParams(boolean toFirstPage) {
        if (!toFirstPage)
            return new String[] { "problem_id", StringUtils.join("|", (Collection) getLocalData()) };
        else
            return new String[] {};
    }

    @Override
    protected final void processRemoteList(List data) {
        if (data != null) {
            List<String> ids = new ArrayList<String>();
            for (ClinicProblem problem: (List<ClinicProblem>) data)
                ids.add(problem.getProblemId());
            addFavord(ids);
        }
    }

    @Override
    protected final Class<?> getItemClass() {
        return ClinicProblem.class;
    }

    @Override
    protected final String[] getModRequestParams() {
        // Each add or remove sends the whole local set, not just the id named in the URL.
        return new String[] { "problem_id", StringUtils.join("|", (Collection) getLocalData()) };
    }

    @Override
    protected final String getModRequestUrl(String id, boolean add) {
        String url = String.format("/api/v4/problem/favor/?problem_id=%s", id);
        return url;
    }

    @Override
    protected final boolean needForceLoad() {
        return false;
    }
}
