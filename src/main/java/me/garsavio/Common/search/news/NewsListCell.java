/*
 * Binds a news item to a list row with a title, a thumbnail and an unread marker. getViewHolder
 * supplies a holder of three annotated views, and setView refills all three from the item on every
 * call.
 */
package me.garsavio.Common.search.news;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.MediaCenterNews;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.adapter.ViewBinder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public final class NewsListCell extends ViewBinder<MediaCenterNews> {
    @Override
    public final int getLayoutResId() {
        return R.layout.cell_news_list;
    }

    @Override
    public final Object getViewHolder() {
        return new NewsListHolder((byte) 0);
    }

    @Override
    public final void setView(Context context, Object obj, MediaCenterNews mediaCenterNews) {
        NewsListHolder newsListHolder = (NewsListHolder) obj;
        newsListHolder.titleView.setText(mediaCenterNews.getTitle());
        // The default drawable is set before the URL on every bind. This cell loads the item's
        // mini image URL, not the full image used by the banner and red-black cells, and passes
        // the application context to the loader.
        newsListHolder.imageView.setDefaultResourceId(R.drawable.newslist_img_bkg);
        newsListHolder.imageView.setImageURL(mediaCenterNews.getMiniImgUrl(), context.getApplicationContext());
        // Holders are reused, so both cases set visibility: the new marker is GONE once read and
        // VISIBLE otherwise.
        newsListHolder.newView.setVisibility(mediaCenterNews.isHasRead() ? View.GONE : View.VISIBLE);
    }

    private final class NewsListHolder {
        @ViewInject(idStr = "cell_newslist_webimageview_image")
        public WebImageView imageView;
        @ViewInject(idStr = "cell_newslist_imageview_new")
        public ImageView newView;
        @ViewInject(idStr = "cell_newslist_textview_title")
        public TextView titleView;

        NewsListHolder(byte b) {
            this();
        }

        private NewsListHolder() {
        }
    }
}
