/*
 * Binds a group header row that shows a fixed icon and title, both given to the constructor rather
 * than taken from the bound item. getViewHolder creates the holder whose two annotated fields name
 * the icon and title views. setView receives that holder back as its Object argument, casts it and
 * copies the stored values in.
 */
package me.garsavio.Common.search.group;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.G7Annotation.adapter.ViewBinder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public final class GroupTitleCell extends ViewBinder<Object> {
    private int mIconResId;
    private String mTitle;

    /**
     * Each instance carries one header, so every row bound with it shows the same icon and title.
     */
    public GroupTitleCell(int iconResId, String title) {
        this.mIconResId = iconResId;
        this.mTitle = title;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.cell_grouped_listview_title;
    }

    @Override
    public final Object getViewHolder() {
        return new GroupTitleHolder((byte) 0);
    }

    @Override
    public final void setView(Context context, Object obj, Object item) {
        GroupTitleHolder groupTitleHolder = (GroupTitleHolder) obj;
        groupTitleHolder.titleView.setText(this.mTitle);
        groupTitleHolder.iconView.setImageResource(this.mIconResId);
    }

    private static final class GroupTitleHolder {
        @ViewInject(idStr = "cell_grouped_listtitle_imageview_icon")
        public ImageView iconView;
        @ViewInject(idStr = "cell_grouped_listtitle_textview_title")
        public TextView titleView;

        GroupTitleHolder(byte b) {
            this();
        }

        private GroupTitleHolder() {
        }
    }
}
