/*
 * Binds one lose-weight ranking entry to a row from the cell_lose_weight_ranking layout, filling
 * rank, icon, nickname and lost weight from the item. A row whose item has isMe set gets a gray
 * background and a clickable icon that forwards to the listener given to setOnClickMyIconListener.
 * Every other row gets a white background and no icon click handler.
 */
package me.garsavio.Common.LoseWeightCells;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperations.LoseWeightRankingListOperation;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.adapter.ViewBinder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public final class LoseWeightRankingCell extends ViewBinder<LoseWeightRankingListOperation.LoseWeightRankingItem> {

    /**
     * Holds the row's views. Each field is tagged with the id name of its view in the layout, and
     * setView reads them after casting the holder that getViewHolder returned.
     */
    private static final class LoseWeightViewHolder
    {
        @ViewInject(idStr = "rank")
        TextView rankView;

        @ViewInject(idStr = "icon")
        WebImageView iconView;

        @ViewInject(idStr = "name")
        TextView nameView;

        @ViewInject(idStr = "lost_weight")
        TextView lostWeightView;

        private LoseWeightViewHolder() {
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cell_lose_weight_ranking;
    }

    @Override
    public Object getViewHolder() {
        return new LoseWeightViewHolder();
    }

    @Override
    public void setView(Context context, Object holder, LoseWeightRankingListOperation.LoseWeightRankingItem data) {
        LoseWeightViewHolder viewHolder = (LoseWeightViewHolder)holder;
        viewHolder.rankView.setText(data.rank.toString());
        viewHolder.iconView.setImageURL(data.iconUrl, context);
        viewHolder.nameView.setText(data.nickname);
        viewHolder.lostWeightView.setText(data.lostWeight);

        if (data.isMe) {
            // The new MyIconClickListener reads the listener field at click time, so a listener
            // set after binding still takes effect.
            viewHolder.iconView.setOnClickListener(new MyIconClickListener(this));
        } else {
            // Clearing the handler stops one set for an earlier isMe row from staying on this view
            // when it is bound to another item.
            viewHolder.iconView.setOnClickListener(null);
        }
    }

    /**
     * Package-private so MyIconClickListener can read it. While it is null, clicks on the own
     * row's icon do nothing.
     */
    OnClickMyIconListener mOnClickMyIconListener;

    public void setOnClickMyIconListener(OnClickMyIconListener listener) {
        mOnClickMyIconListener = listener;
    }

    @Override
    public void setViewForData(Context context, View cellView, LoseWeightRankingListOperation.LoseWeightRankingItem data) {
        super.setViewForData(context, cellView, data);

        // Both branches set a background, so a reused row never keeps the colour of the item it
        // showed before.
        if (data.isMe) {
            cellView.setBackgroundResource(R.drawable.background_gray);
        } else {
            cellView.setBackgroundResource(R.drawable.background_white);
        }
    }

    public interface OnClickMyIconListener {
        public void onClickMyIcon(View view);
    }
}
