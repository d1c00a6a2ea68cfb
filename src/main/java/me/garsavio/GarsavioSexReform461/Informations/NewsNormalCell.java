/*
 * Binds a NewsNormalItem to one list row. Banner items use their own layout and show only a title
 * and full image; other items show type, date, comment count, title, a thumbnail and a new marker
 * that hides once read. Fields are filled through ViewInject from the chosen layout's ids.
 */
package me.garsavio.GarsavioSexReform461.Informations;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.adapter.ViewHolder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public class NewsNormalCell extends ViewHolder<NewsNormalItem> {

    @ViewInject(id = R.id.cell_news_list)
    private RelativeLayout mContent;

    @ViewInject(id = R.id.cell_newslist_imageview_new)
    private ImageView mImageNew;

    @ViewInject(id = R.id.cell_newslist_textview_comments)
    private TextView mTextComments;

    @ViewInject(id = R.id.cell_newslist_textview_time)
    private TextView mTextTime;

    @ViewInject(id = R.id.cell_newslist_textview_title)
    private TextView mTextTitle;

    @ViewInject(id = R.id.cell_newslist_textview_type)
    private TextView mTextType;

    @ViewInject(id = R.id.cell_newslist_webimageview_image)
    private WebImageView mViewImage;

    @Override
    public int getViewLayout(NewsNormalItem newsNormalItem) {
        // The inflated views depend on the item, since banners get a separate layout.
        return newsNormalItem.isBanner() ? R.layout.cell_newslist_banner : R.layout.cell_news_list;
    }

    @Override
    public boolean fitObject(NewsNormalItem newsNormalItem, View view) {
        return view != null && (view.getId() == R.id.cell_newslist_banner || !newsNormalItem.isBanner()) && view.getId() == R.id.cell_news_list;
    }

    @Override
    public void setData(Context context, NewsNormalItem newsNormalItem) {
        // Banners return early, leaving background, counters and the new marker untouched.
        if (newsNormalItem.isBanner()) {
            this.mTextTitle.setText(newsNormalItem.getTitle());
            this.mViewImage.setImageURL(newsNormalItem.getImageUrl(), context);
            return;
        }
        // Backgrounds alternate by item position: even positions such as 0 and 2 get the gray
        // drawable, odd ones the white.
        this.mContent.setBackgroundResource(newsNormalItem.mPosition % 2 == 0 ? R.drawable.listview_cell_gray_dau : R.drawable.listview_cell_white_dau);
        this.mTextType.setText(newsNormalItem.getNewsTypeTxt());
        this.mTextTime.setText(newsNormalItem.getDate());
        this.mTextComments.setText(String.valueOf(newsNormalItem.getCommentNum()));
        this.mTextTitle.setText(newsNormalItem.getTitle());
        // Unlike the banner path, a default image is set before the thumbnail URL is given.
        this.mViewImage.setDefaultResourceId(R.drawable.newslist_img_bkg);
        this.mViewImage.setImageURL(newsNormalItem.getMiniImgUrl(), context.getApplicationContext());
        // 8 and 0 are View.GONE and View.VISIBLE, so the marker disappears for read items and
        // takes no space.
        this.mImageNew.setVisibility(newsNormalItem.isHasRead() ? 8 : 0);
    }
}
