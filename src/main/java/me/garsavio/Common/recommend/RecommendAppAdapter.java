/*
 * Fills list rows with RecommendApp entries. Each row is the cell_recommend_app layout, whose
 * views a ViewHolder receives through ViewBinder and the @ViewInject ids. setData then copies the
 * image URL, info, text and title into those views. The holder is kept in the row's tag, so
 * recycled rows skip the view lookup.
 */
package me.garsavio.Common.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.UserCenter.RecommendApp;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public final class RecommendAppAdapter extends GenericListAdapter<RecommendApp> {
	@SuppressWarnings("unused")
	private static final class ViewHolder {
        @ViewInject(idStr = "cell_recommend_app_image_view")
        public WebImageView image;

        @ViewInject(idStr = "cell_recommend_app_text_view_info")
        public TextView infoView;
        
        @ViewInject(idStr = "cell_recommend_app_text_view_text")
        public TextView textView;
        
        @ViewInject(idStr = "cell_recommend_app_text_view_title")
        public TextView titleView;
    }

	public RecommendAppAdapter(Context context) {
		super(context);
	}

	private void setData(ViewHolder holder, RecommendApp recommendApp) {
        holder.image.setImageURL(recommendApp.getImageUrl(), false, getContext());
        holder.infoView.setText(recommendApp.getInfo());
        holder.textView.setText(recommendApp.getText());
        holder.titleView.setText(recommendApp.getTitle());
    }
	

	@Override
	public final View getItemView(RecommendApp item, View view, ViewGroup viewGroup) {
		ViewHolder holder;
     
        // A recycled view is reused only if its id is cell_recommend_app; a null view, or any
        // other view, is inflated afresh with a newly bound holder.
        if (view == null || view.getId() != R.id.cell_recommend_app) {
            view = getInflater().inflate(R.layout.cell_recommend_app, viewGroup, false);
            holder = new ViewHolder();
            ViewBinder.bindView(view, holder);
        } else
            holder = (ViewHolder) view.getTag();
        // Set on both paths; on the reuse path it stores back the holder just read.
        view.setTag(holder);
        
        setData(holder, item);
        
        return view;
	}

}
