package me.garsavio.G7Annotation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Items in groups. A group with a non-empty title starts with a title row (getTitleView);
 * each item is shown by getItemView.
 */
public abstract class GenericListAdapter<T> extends BaseAdapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_TITLE = 1;

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<Group<T>> mGroups = new ArrayList<Group<T>>();

    private static final class Group<T> {
        final String title;
        final String subTitle;
        final List<T> items;
        final Object tag;

        Group(String title, String subTitle, List<T> items, Object tag) {
            this.title = title;
            this.subTitle = subTitle;
            this.items = items == null ? new ArrayList<T>() : items;
            this.tag = tag;
        }

        boolean hasTitle() {
            return !TextUtils.isEmpty(title);
        }

        int size() {
            return items.size() + (hasTitle() ? 1 : 0);
        }
    }

    public GenericListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    public void addGroup(String title, List<T> items) {
        addGroup(title, null, items, null);
    }

    public void addGroup(String title, List<T> items, Object tag) {
        addGroup(title, null, items, tag);
    }

    public void addGroup(String title, String subTitle, List<T> items) {
        addGroup(title, subTitle, items, null);
    }

    public void addGroup(String title, String subTitle, List<T> items, Object tag) {
        mGroups.add(new Group<T>(title, subTitle, items, tag));
        notifyDataSetChanged();
    }

    public void addSingle(String title, String subTitle, T item) {
        addSingle(title, subTitle, item, null);
    }

    public void addSingle(String title, String subTitle, T item, Object tag) {
        addGroup(title, subTitle, new ArrayList<T>(Collections.singletonList(item)), tag);
    }

    public void clear() {
        mGroups.clear();
        notifyDataSetChanged();
    }

    public int getGroupCount() {
        return mGroups.size();
    }

    public Object getGroupTag(int index) {
        return mGroups.get(index).tag;
    }

    public void removeGroupAt(int index) {
        mGroups.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Group<T> group : mGroups) {
            count += group.size();
        }
        return count;
    }

    /**
     * The item, or for a title row the group's title; null past the end.
     */
    @Override
    public Object getItem(int position) {
        for (Group<T> group : mGroups) {
            if (position < group.size()) {
                if (group.hasTitle()) {
                    return position == 0 ? group.title : group.items.get(position - 1);
                }
                return group.items.get(position);
            }
            position -= group.size();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        for (Group<T> group : mGroups) {
            if (position < group.size()) {
                return group.hasTitle() && position == 0 ? TYPE_TITLE : TYPE_ITEM;
            }
            position -= group.size();
        }
        return TYPE_ITEM;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_TITLE) {
            return getTitleView((String) getItem(position), convertView, parent);
        }
        return getItemView((T) getItem(position), convertView, parent);
    }

    public abstract View getItemView(T item, View convertView, ViewGroup parent);

    /**
     * A plain text row with the title.
     */
    protected View getTitleView(String title, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        view.setText(title);
        return view;
    }
}
