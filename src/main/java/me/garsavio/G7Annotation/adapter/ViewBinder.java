package me.garsavio.G7Annotation.adapter;

import android.content.Context;
import android.view.View;

/**
 * A list cell: the layout it inflates, the holder of its views and how it shows one item. The
 * holder's @ViewInject fields are bound once per view and kept as the view's tag.
 */
public abstract class ViewBinder<T> {

    public abstract int getLayoutResId();

    /**
     * A new holder for one view; null when the cell uses none.
     */
    public abstract Object getViewHolder();

    public abstract void setView(Context context, Object holder, T data);

    public void setViewForData(Context context, View view, T data) {
        setView(context, getViewTag(view), data);
    }

    /**
     * The view's holder, created and bound to the view on first use.
     */
    public Object getViewTag(View view) {
        if (view.getTag() == null) {
            Object holder = getViewHolder();
            if (holder != null) {
                me.garsavio.G7Annotation.Utils.ViewBinder.bindView(view, holder);
                view.setTag(holder);
            }
        }
        return view.getTag();
    }
}
