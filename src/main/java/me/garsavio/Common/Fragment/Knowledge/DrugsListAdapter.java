/*
 * Grouped list adapter for drug rows that changes only how group headers look; row contents come
 * from the ViewBinder passed in.
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Db.DbDataType;
import me.garsavio.G7Annotation.adapter.GroupedListAdapter;
import me.garsavio.G7Annotation.adapter.ViewBinder;

final class DrugsListAdapter extends GroupedListAdapter<DbDataType.Drug> {

    final DrugsListFragment fragment;

    DrugsListAdapter(DrugsListFragment drugsListFragment, Context context, ViewBinder viewBinder) {
        super(context, viewBinder);
        fragment = drugsListFragment;
    }

    /**
     * Reuses the header view the base class builds and only swaps its background, so header text
     * and layout stay unchanged.
     */
    protected final View getTitleView(String title, View view, ViewGroup parent) {
        View titleView = super.getTitleView(title, view, parent);
        titleView.setBackgroundResource(R.drawable.list_header_background);
        return titleView;
    }


}
