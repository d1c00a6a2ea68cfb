/*
 * Adapts FavorManager to favourite doctors by naming the cache file, a cache duration of 30, the
 * endpoints and parameters, and the item class FavoredDoctor40. Each parsed doctor is turned into
 * its id for addFavord. First-page fetches read the doctor favour endpoint. Other fetches read the
 * doctor list with the same paging and send the local favourites, joined by "|", as doctor_id. A
 * single process-wide instance is kept.
 */
package me.garsavio.Common.favor;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.garsavio.Common.Data40.FavoredDoctor40;
import me.garsavio.Common.Utility.StringUtils;

public final class FavorDoctorManager extends FavorManager {

    private static FavorDoctorManager sInstance = null;

    private FavorDoctorManager(Context context) {
        super(context);
    }

    /**
     * The context matters only on the first call, when the instance is created.
     */
    public static FavorDoctorManager getInstance(Context context) {
        if (sInstance == null)
            sInstance= new FavorDoctorManager(context);
        return sInstance;
    }

    @Override
    protected final int getCacheDuration() {
        return 30;
    }

    @Override
    protected final String getDataFileName() {
        return "DoctorFavorManager40";
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected final String getFetchListUrl(int startNum, int length, boolean toFirstPage) {
        if (toFirstPage) { 
            return String.format("/api/v4/doctor/favor/?start_num=%d&count=%d", startNum, length);
        } else
            return String.format("/api/v4/doctor_list/?start_num=%d&count=%d", startNum, length);
    }

    @Override
    protected final String[] getFetchListParams(boolean toFirstPage) {
        if(toFirstPage)
            return new String[]{};
        else
            return new String[] { "doctor_id", StringUtils.join("|", (Collection) getLocalData()) };
    }

    @Override
    protected final void processRemoteList(List data) {
        if (data != null) {
            List<String> ids = new ArrayList<String>();
            for (FavoredDoctor40 doctor: (List<FavoredDoctor40>) data)
                ids.add(doctor.getDoctorId());
            addFavord(ids);
        }
    }

    @Override
    protected final Class<?> getItemClass() {
        return FavoredDoctor40.class;
    }

    @Override
    protected final String[] getModRequestParams() {
        // Every modification request sends the whole local favourite set, "|"-joined, not just the
        // changed id.
        return new String[] { "doctor_id", StringUtils.join("|", (Collection) getLocalData())};
    }

    @Override
    protected final String getModRequestUrl(String id, boolean add) {
        // The add flag does not change the URL: adding and removing both target doctor_id=id.
        String url = String.format("/api/v4/doctor/favor/?doctor_id=%s", id);
        return url;
    }

    @Override
    protected final boolean needForceLoad() {
        return false;
    }
}
