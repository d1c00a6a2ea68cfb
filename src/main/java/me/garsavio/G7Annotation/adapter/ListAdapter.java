package me.garsavio.G7Annotation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of several item classes, each shown by the ViewHolder class set for it: header views,
 * then the groups (a non-empty title gives a title row), then footer views.
 */
public class ListAdapter extends BaseAdapter {
    private static final Object TITLE_TAG = new Object();

    private final Context mContext;
    private final Map<Class<?>, Class<? extends ViewHolder>> mHolders = new HashMap<Class<?>, Class<? extends ViewHolder>>();
    private final List<View> mHeaders = new ArrayList<View>();
    private final List<View> mFooters = new ArrayList<View>();
    private final List<Object> mRows = new ArrayList<Object>();

    private static final class Title {
        final String text;

        Title(String text) {
            this.text = text;
        }
    }

    public ListAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Items of itemCls (or a subclass) are shown by holders of holderCls.
     */
    public void setHolderForObject(Class<?> itemCls, Class<? extends ViewHolder> holderCls) {
        mHolders.put(itemCls, holderCls);
    }

    public void addGroup(Collection<?> items, String title) {
        if (!TextUtils.isEmpty(title)) {
            mRows.add(new Title(title));
        }
        if (items != null) {
            mRows.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        mRows.clear();
        notifyDataSetChanged();
    }

    public void addHeader(View view) {
        mHeaders.add(view);
        notifyDataSetChanged();
    }

    public void addFooter(View view) {
        mFooters.add(view);
        notifyDataSetChanged();
    }

    public void clearFooters() {
        mFooters.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mHeaders.size() + mRows.size() + mFooters.size();
    }

    /**
     * The item, or the header or footer view, or for a title row its text.
     */
    @Override
    public Object getItem(int position) {
        if (position < mHeaders.size()) {
            return mHeaders.get(position);
        }
        position -= mHeaders.size();
        if (position < mRows.size()) {
            Object row = mRows.get(position);
            return row instanceof Title ? ((Title) row).text : row;
        }
        return mFooters.get(position - mRows.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        int row = position - mHeaders.size();
        return row < 0 || row >= mRows.size() ? AdapterView.ITEM_VIEW_TYPE_IGNORE : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int row = position - mHeaders.size();
        if (row < 0 || row >= mRows.size()) {
            return (View) getItem(position);
        }
        Object item = mRows.get(row);
        if (item instanceof Title) {
            TextView view = convertView instanceof TextView && convertView.getTag() == TITLE_TAG
                    ? (TextView) convertView : new TextView(mContext);
            view.setTag(TITLE_TAG);
            view.setText(((Title) item).text);
            return view;
        }
        return viewForObject(item, convertView, parent);
    }

    /**
     * Shows item through its holder class, reusing convertView when it holds a holder of that
     * class that fits the item.
     */
    @SuppressWarnings("unchecked")
    public View viewForObject(Object item, View convertView, ViewGroup parent) {
        Class<? extends ViewHolder> holderCls = holderClassFor(item.getClass());
        if (holderCls == null) {
            throw new IllegalStateException("no holder set for " + item.getClass());
        }
        View view = convertView;
        ViewHolder holder = null;
        if (view != null && view.getTag() != null && view.getTag().getClass() == holderCls) {
            holder = (ViewHolder) view.getTag();
            if (!holder.fitObject(item, view)) {
                holder = null;
            }
        }
        if (holder == null) {
            holder = newHolder(holderCls);
            view = LayoutInflater.from(mContext).inflate(holder.getViewLayout(item), parent, false);
            me.garsavio.G7Annotation.Utils.ViewBinder.bindView(view, holder);
            view.setTag(holder);
        }
        holder.setData(mContext, item);
        return view;
    }

    private Class<? extends ViewHolder> holderClassFor(Class<?> itemCls) {
        for (Class<?> cls = itemCls; cls != null; cls = cls.getSuperclass()) {
            Class<? extends ViewHolder> holderCls = mHolders.get(cls);
            if (holderCls != null) {
                return holderCls;
            }
        }
        return null;
    }

    private static ViewHolder newHolder(Class<? extends ViewHolder> holderCls) {
        try {
            Constructor<? extends ViewHolder> constructor = holderCls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + holderCls, e);
        }
    }
}
