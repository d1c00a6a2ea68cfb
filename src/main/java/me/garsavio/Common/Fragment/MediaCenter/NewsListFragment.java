/*
 * Lists news of one type, with the type taken from the "d0" argument; "HYH" gets a grouped
 * red-black cell adapter with no divider, and any other type gets MediaCenterNewsAdapter with a
 * 1dp divider. Each loaded page is marked read or unread through ReadNewsCache, a process-wide
 * store of news ids read on the newest date seen. That store is written to the preference "n1"
 * whenever the fragment stops.
 */
package me.garsavio.Common.Fragment.MediaCenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.AdapterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.MediaCenterNews;
import me.garsavio.Common.Fragment.Base.RemoteDataListFragment;
import me.garsavio.Common.healthprogram.MediaCenterNewsAdapter;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.NewsListOperation;
import me.garsavio.Common.search.news.RedBlackNewsCell;
import me.garsavio.G7Annotation.adapter.GroupedListAdapter;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;

@LayoutId(idStr = "fragment_refreshable_listview_demo")
public class NewsListFragment extends RemoteDataListFragment<MediaCenterNews> {

    /**
     * Compared against "HYH" to choose the adapter and divider, and sent as the type filter of
     * each load.
     */
    @ExtraBinding(key = "d0")
    protected String mNewsType;

    /**
     * Remembers read news ids for a single date only, kept in lastDate. Dates are "yyyy-MM-dd"
     * strings, so compareTo on them gives calendar order.
     */
    static final class ReadNewsCache {
        private static ReadNewsCache instance = null;
        private ArrayList<Integer> readIds = new ArrayList<Integer>();
        private String lastDate = "";
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        /**
         * The saved value has the form "date;id;id...". It is loaded only when its date is today
         * or later; an older value is ignored, so the cache starts at today with no ids.
         */
        private ReadNewsCache(Context context) {
            super();
            this.lastDate = this.dateFormat.format(new Date());
            String saved = PreferenceUtil.get(context, "n1", "");
            if (!TextUtils.isEmpty(saved)) {
                String[] items = saved.split(";");
                if (items.length > 0) {
                    boolean needLoadSaved = (items[0].compareTo(lastDate) >= 0);
                    if (needLoadSaved) {
                        // Load saved;
                        this.lastDate = items[0];
                        for (int i = 1; i < items.length; i++) {
                            readIds.add(Integer.parseInt(items[i]));
                        }
                    }
                }
            }
        }

        /**
         * Lazy singleton: the context passed on the first call is the only one ever used to load
         * saved data.
         */
        public static ReadNewsCache getInstance(Context context) {
            if (instance == null) {
                instance = new ReadNewsCache(context);
            }
            return instance;
        }

        /**
         * Has side effects: a date newer than lastDate moves lastDate forward and clears every
         * stored id. News dated before lastDate always counts as read, and news on lastDate counts
         * as read only if its id is stored.
         */
        public final boolean isRead(int id, String date) {
            int compare = date.compareTo(this.lastDate);
            if (compare > 0) {
                this.lastDate = date;
                readIds.clear();
                return false;
            } else if (compare >= 0) {
                for (Integer i : readIds) {
                    int readId = i;
                    if (readId == id) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }

        /**
         * A newer date resets the set to just this id, a matching date adds the id once, and an
         * older date is ignored.
         */
        public final void markRead(int id, String date) {
            int compare = date.compareTo(this.lastDate);
            if (compare > 0) {
                this.lastDate = date;
                readIds.clear();
                readIds.add(id);
            } else if (compare >= 0) {
                for (Integer i : readIds) {
                    int readId = i;
                    if (readId == id) {
                        return;
                    }
                }
                readIds.add(id);
            }
        }

        /**
         * Writes the same "date;id;id..." format the constructor reads; with no ids only the date
         * is stored.
         */
        public final void save(Context context) {
            StringBuilder builder = new StringBuilder();
            builder.append(this.lastDate);
            for (Integer i : readIds) {
                int id = i;
                builder.append(";").append(id);
            }
            PreferenceUtil.set(context, "n1", builder.toString());
        }
    }

    @Override
    protected GenericListAdapter<MediaCenterNews> getListAdapter() {
        if ("HYH".equals(this.mNewsType)) {
            return new GroupedListAdapter<MediaCenterNews>(getActivity(), new RedBlackNewsCell());
        }
        return new MediaCenterNewsAdapter(getActivity());
    }
    
    @Override
    protected int getDividerHeight() {
        // Zero divider height for "HYH", otherwise the width_dp1 dimension in pixels.
        return "HYH".equals(mNewsType) ? 0 : this.getResources().getDimensionPixelSize(R.dimen.width_dp1);
    }

    @Override
    protected Drawable getDividerDrawable() {
        return this.getResources().getDrawable(R.drawable.newslist_divider);
    }
    
    @Override
    protected WebOperation getLoadDataWebOperation(int start, int count) {
        // Sorted by time; start is also given to the callback so the parent can tell which page
        // came back.
        return new NewsListOperation(start, count, MediaCenterNews.SORT_BY_TIME, this.mNewsType, this.getWebOperationCallback(start));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new NewsItemClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saved on every stop so read marks survive the process being killed.
        ReadNewsCache.getInstance(getAppContext()).save(getAppContext());
    }

    @Override
    protected void postProcessData(List<MediaCenterNews> data) {
        super.postProcessData(data);

        // Runs in list order, and isRead can clear the cache: an item dated after lastDate resets
        // the ids, so items on the old date that follow it in the same page now count as read.
        for (int i = 0; i < data.size(); i++) {
            MediaCenterNews news = data.get(i);
            if (ReadNewsCache.getInstance(getAppContext()).isRead(news.getNewsId(), news.getDate())) {
                news.setHasRead(true);
            } else {
                news.setHasRead(false);
            }
        }
    }
}
