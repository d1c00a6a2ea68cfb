package me.garsavio.G7Annotation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A GenericListAdapter whose items are all shown by one cell (ViewBinder).
 */
public class GroupedListAdapter<T> extends GenericListAdapter<T> {
    private ViewBinder<T> mCell;
    private Class<?> mHolderClass;

    public GroupedListAdapter(Context context) {
        super(context);
    }

    public GroupedListAdapter(Context context, ViewBinder<T> cell) {
        super(context);
        mCell = cell;
    }

    public void setViewSetter(ViewBinder<T> cell) {
        mCell = cell;
        mHolderClass = null;
    }

    /**
     * A new row of the cell's layout.
     */
    protected View inflateNewView(ViewGroup parent) {
        return getInflater().inflate(mCell.getLayoutResId(), parent, false);
    }

    /**
     * Reuses convertView only when it holds this cell's holder.
     */
    @Override
    public View getItemView(T item, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null || view.getTag() == null || view.getTag().getClass() != mHolderClass) {
            view = inflateNewView(parent);
        }
        mCell.setViewForData(getContext(), view, item);
        if (view.getTag() != null) {
            mHolderClass = view.getTag().getClass();
        }
        return view;
    }
}
