/*
 * Fills a row of title, subtitle and arrow icon from string data. The ViewBinder setView takes a
 * Pair and always shows the arrow. The public setViewForData overloads instead take a bound View
 * and fetch its holder with getViewTag, and they let callers pass plain strings or hide the arrow.
 * Every path ends in the private setView.
 */
package me.garsavio.Common.search;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.G7Annotation.adapter.ViewBinder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

/**
 * 字符串单元项
 */
public final class StringsCell extends ViewBinder<Pair<String, String>> {
	
	private static final class ViewHolder {
		@ViewInject(idStr="cell_strings_textview_title")
		public TextView titleView;
		@ViewInject(idStr="cell_strings_textview_subtitle")
		public TextView subtitleView;
		@ViewInject(idStr="cell_strings_imageview_arrow")
		public ImageView arrowView;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.cell_strings_view;
	}

	@Override
	public Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	public void setView(Context context, Object viewHolder, Pair<String, String> data) {
		// Pair.first becomes the title and Pair.second becomes the subtitle.
		setView(context, viewHolder, data.first, data.second, true);
	}

	public void setViewForData(Context context, View view, Pair<String, String> data, boolean arrowVisible) {
		setView(context, getViewTag(view), data.first, data.second, arrowVisible);
	}

	/**
	 * The single-string overloads use the string as the title and pass an empty subtitle, which
	 * clears any subtitle left over from earlier use.
	 */
	public void setViewForData(Context context, View view, String data) {
		setView(context, getViewTag(view), data, "", true);
	}

	public void setViewForData(Context context, View view, String title, String subtitle) {
		setView(context, getViewTag(view), title, subtitle, true);
	}

	public void setViewForData(Context context, View view, String title, String subtitle, boolean arrowVisible) {
		setView(context, getViewTag(view), title, subtitle, arrowVisible);
	}

	public void setViewForData(Context context, View view, String data, boolean arrowVisible) {
		setView(context, getViewTag(view), data, "", arrowVisible);
	}

	/**
	 * viewHolder must be the ViewHolder made by getViewHolder. For the setViewForData overloads,
	 * that means the holder returned by getViewTag; otherwise the cast throws ClassCastException.
	 */
	private void setView(Context context, Object viewHolder, String title, String subtitle, boolean arrowVisible) {
		ViewHolder holder = (ViewHolder)viewHolder;

		holder.titleView.setText(title);
		holder.subtitleView.setText(subtitle);
		holder.arrowView.setVisibility(arrowVisible ? View.VISIBLE : View.GONE);
	}
}
