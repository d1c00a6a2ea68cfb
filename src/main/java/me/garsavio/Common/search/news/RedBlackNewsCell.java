/*
 * Binds a news item that carries a product rating to a row with a red or black flag, a title, an
 * image, a digest and a favour count. setView casts the holder from getViewHolder and sets every
 * view from the item, choosing both the flag's text and its background from one rating test.
 */
package me.garsavio.Common.search.news;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.MediaCenterNews;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.adapter.ViewBinder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public final class RedBlackNewsCell extends ViewBinder<MediaCenterNews> {
    @Override
    public final int getLayoutResId() {
        return R.layout.cell_red_black_news_list;
    }

    @Override
    public final Object getViewHolder() {
        return new RedBlackHolder((byte) 0);
    }

    @Override
    public final void setView(Context context, Object obj, MediaCenterNews mediaCenterNews) {
        RedBlackHolder redBlackHolder = (RedBlackHolder) obj;
        redBlackHolder.titleView.setText(mediaCenterNews.getTitle());
        redBlackHolder.imageView.setDefaultResourceId(R.drawable.newslist_img_bkg);
        redBlackHolder.imageView.setImageURL(mediaCenterNews.getImageUrl(), context.getApplicationContext());
        // Only an exact, case-sensitive "b" picks the black flag text and background. Any other
        // rating, such as "B" or "r", gets the red pair.
        boolean equals = mediaCenterNews.getProduct().getRating().equals("b");
        redBlackHolder.flagView.setText(equals ? R.string.red_black_news_flag_black : R.string.red_black_news_flag_red);
        redBlackHolder.flagView.setBackgroundResource(equals ? R.drawable.red_black_flag_black : R.drawable.red_black_flag_red);
        redBlackHolder.contentView.setText(mediaCenterNews.getDigest());
        // Appending "" turns the count into text, because an int passed alone to setText would be
        // taken as a string resource id.
        redBlackHolder.favorView.setText(mediaCenterNews.getFavorNum() + "");
    }

    private final class RedBlackHolder {
        @ViewInject(idStr = "cell_red_black_textview_content")
        private TextView contentView;
        @ViewInject(idStr = "cell_red_black_textview_favor")
        private TextView favorView;
        @ViewInject(idStr = "cell_red_black_textview_flag")
        private TextView flagView;
        @ViewInject(idStr = "cell_red_black_webimageview_image")
        private WebImageView imageView;
        @ViewInject(idStr = "cell_red_black_textview_title")
        private TextView titleView;

        RedBlackHolder(byte b) {
            this();
        }

        private RedBlackHolder() {
        }
    }
}
