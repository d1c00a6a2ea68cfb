package me.garsavio.G7Annotation.adapter;

import android.content.Context;
import android.view.View;

/**
 * Holder of one row of a ListAdapter: its @ViewInject fields are bound to the row inflated from
 * getViewLayout, and setData shows an item in them. Needs a no-arg constructor.
 */
public abstract class ViewHolder<T> {

    public abstract int getViewLayout(T data);

    protected abstract void setData(Context context, T data);

    /**
     * Whether view, made by a holder of this class, can show data.
     */
    public boolean fitObject(T data, View view) {
        return true;
    }
}
