/*
 * Binds one favored news row: title, thumbnail, type, date and comment count. The row background
 * alternates using the position field that FavoredNewsListFragment.postProcessData writes into
 * each item.
 */
package me.garsavio.GarsavioSexReform461.UserFavors;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Data.SearchResult.SearchNews;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.adapter.ViewHolder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public class FavoredNewsCell extends ViewHolder<SearchNews> {
	@ViewInject(id = R.id.cell_news_list)
	private RelativeLayout mContent;
	@ViewInject(id = R.id.cell_newslist_webimageview_image)
	WebImageView mImageView;
	@ViewInject(id = R.id.cell_newslist_textview_title)
	TextView mTextTitle;
	@ViewInject(id = R.id.cell_newslist_textview_comments)
	private TextView mTextComments;
	@ViewInject(id = R.id.cell_newslist_textview_time)
	private TextView mTextTime;
	@ViewInject(id = R.id.cell_newslist_textview_type)
	private TextView mTextType;
	
	@Override
	public int getViewLayout(SearchNews data) {
		return R.layout.cell_news_list;
	}
	
	@Override
	protected void setData(Context context, SearchNews data) {
		// Even positions such as 0 or 2 get the gray background and odd ones such as 1 get the
		// white one. This gives striped rows.
		mContent.setBackgroundResource(data.position % 2 == 0 ? R.drawable.listview_cell_gray_dau
				: R.drawable.listview_cell_white_dau);
		mTextTitle.setText(data.getTitle());
		// The default image is set before the URL, so it is in place when this row's load begins.
		mImageView.setDefaultResourceId(R.drawable.newslist_img_bkg);
		mImageView.setImageURL(data.getMiniImgUrl(), context.getApplicationContext());
		mTextType.setText(data.getNewsType());
		mTextTime.setText(data.getDate());
		mTextComments.setText(data.getCommentNum());
	}
	
}
