/*
 * Shows grouped news items with NewsListCell, except that row 0 becomes a banner drawn with
 * BannerNewsCell when it holds a news item. The banner view is inflated and bound once, from the
 * first item it sees, and is returned unchanged on later calls, even if the data changes.
 */
package me.garsavio.Common.healthprogram;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.MediaCenterNews;
import me.garsavio.Common.search.news.BannerNewsCell;
import me.garsavio.Common.search.news.NewsListCell;
import me.garsavio.G7Annotation.adapter.GroupedListAdapter;

public final class MediaCenterNewsAdapter extends GroupedListAdapter<MediaCenterNews> {
    private View mBannerView = null;
    private BannerNewsCell mBannerViewSetter = null;

    public MediaCenterNewsAdapter(Context context) {
        super(context);
        setViewSetter(new NewsListCell());
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        // If row 0 is not a news item, for example a group title, the superclass draws it like any
        // other row.
        if (position == 0 && (item instanceof MediaCenterNews)) {
            if (this.mBannerView == null) {
                this.mBannerView = getInflater().inflate(R.layout.cell_newslist_banner, null);
                this.mBannerViewSetter = new BannerNewsCell();
                this.mBannerViewSetter.setViewForData(getContext(), this.mBannerView, (MediaCenterNews) item);
            }
            return this.mBannerView;
        }
        return super.getView(position, convertView, parent);
    }
}
