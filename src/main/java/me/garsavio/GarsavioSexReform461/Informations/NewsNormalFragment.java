/*
 * A paged news list. Each page is fetched from the news API sorted by time, limited to the types
 * in LXXZ_TYPE, and shown with NewsNormalCell rows. After each load, postProcessData makes the
 * first item the banner, then stamps a position and read state on every other item and relabels
 * today's and yesterday's dates. Read state comes from NewsReadTracker, which is synced when the
 * fragment stops.
 */
package me.garsavio.GarsavioSexReform461.Informations;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import me.garsavio.Common.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations40.ListResultOperation;
import me.garsavio.G7Annotation.adapter.ListAdapter;

public class NewsNormalFragment extends RemoteDataList2Fragment {

    /**
     * A comma-separated type list. It is URL-encoded when sent, so the comma becomes %2C.
     */
    protected static final String LXXZ_TYPE = "LXXZ,QGXL";

    public static String getCalendarStrYMD(Calendar cal) {
        // Calendar.MONTH is zero-based, hence the +1: a January calendar gives month 01. Month and
        // day are zero-padded to two digits.
        return String.format(Locale.getDefault(), "%d-%02d-%02d",
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH));
    }

    private String getUrl(int start, int limit) {
        // With start 20 and limit 10 this gives
        // sort=1&count=10&start_num=20&news_types=LXXZ%2CQGXL&topic=1.
        return String.format("/api/news/?sort=%d&count=%d&start_num=%d&news_types=%s&topic=1",
                NewsNormalItem.SORT_BY_TIME, limit, start, URLEncoder.encode(LXXZ_TYPE));
    }

    @Override
	protected ListAdapter getListAdapter() {
        ListAdapter listAdapter = new ListAdapter(getActivity());
        listAdapter.setHolderForObject(NewsNormalItem.class, NewsNormalCell.class);
        return listAdapter;
    }

    @Override
    protected WebOperation getLoadDataWebOperation(int offset, int count) {
        // The callback is built for this offset, so each page's results are tied to the start it
        // was requested with.
        return new ListResultOperation(getUrl(offset, count), NewsNormalItem.class, getWebOperationCallback(offset));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new NewsListItemClickListener(this);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        final ListView listView = this.getListView();
        // Zero divider height removes the gaps between rows.
        listView.setDividerHeight(0);
    }

    @Override
	public void onStop() {
        super.onStop();
        // Pushes the read marks collected while the list was shown.
        NewsReadTracker.getInstance(getAppContext()).sync(getAppContext());
    }

    @Override
    protected void postProcessData(List<?> data) {
        super.postProcessData(data);

        Calendar cal = Calendar.getInstance();
        String todayStr = getCalendarStrYMD(cal);
        // Steps back 86,400,000 ms, which is 24 hours and still fits in an int, to get yesterday's
        // date string.
        cal.setTimeInMillis(cal.getTimeInMillis() - 1000 * 60 * 60 * 24);
        String yesterStr = getCalendarStrYMD(cal);

        // Only the first item is flagged as banner. The loop starts at 1, so the banner gets no
        // position, read flag or date relabel.
        if (data.size() > 0) {
            NewsNormalItem item = (NewsNormalItem) data.get(0);
            item.setIsBanner(true);
        }
        for (int i = 1; i < data.size(); i++) {
            NewsNormalItem item = (NewsNormalItem) data.get(i);
            item.mPosition = i;
            // Checked with the server date before it may be replaced by a label further down in
            // this pass.
            if (NewsReadTracker.getInstance(getAppContext()).hasRead(item.getNewsId(), item.getDate())) {
                item.setHasRead(true);
            } else {
                item.setHasRead(false);
            }
            // A date equal to todayStr is replaced with 今天 and one equal to yesterStr with 昨天. Any
            // other date keeps its server text.
            if (todayStr.equals(item.getDate())) {
                item.setDate("今天");
            } else if (yesterStr.equals(item.getDate())) {
                item.setDate("昨天");
            }
        }
    }
}
