/*
 * Binds a news item to the banner layout, showing its title and loading its full image URL into a
 * web image view. setView casts the holder made by getViewHolder and fills both views from the
 * item on each call.
 */
package me.garsavio.Common.search.news;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.MediaCenterNews;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.adapter.ViewBinder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public final class BannerNewsCell extends ViewBinder<MediaCenterNews> {
    @Override
    public final int getLayoutResId() {
        return R.layout.cell_newslist_banner;
    }

    @Override
    public final Object getViewHolder() {
        return new BannerHolder((byte) 0);
    }

    @Override
    public final void setView(Context context, Object obj, MediaCenterNews mediaCenterNews) {
        BannerHolder bannerHolder = (BannerHolder) obj;
        bannerHolder.titleView.setText(mediaCenterNews.getTitle());
        // Unlike the list cells, this cell sets no default drawable and passes the caller's
        // context as is rather than its application context.
        bannerHolder.imageView.setImageURL(mediaCenterNews.getImageUrl(), context);
    }

    private final class BannerHolder {
        @ViewInject(idStr = "cell_newslist_banner_webimageview_image")
        public WebImageView imageView;
        @ViewInject(idStr = "cell_newslist_banner_textview_title")
        public TextView titleView;

        BannerHolder(byte b) {
            this();
        }

        private BannerHolder() {
        }
    }
}
