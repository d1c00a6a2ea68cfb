package me.garsavio.Common.Fragment.Knowledge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Db.DbDataType;
import me.garsavio.G7Annotation.adapter.GroupedListAdapter;
import me.garsavio.G7Annotation.adapter.ViewBinder;

final class DiseasesListAdapter extends GroupedListAdapter<DbDataType.Disease> {

    final DiseasesListFragment fragment;

    DiseasesListAdapter(DiseasesListFragment diseaseslistfragment1, Context context, ViewBinder f1) {
        super(context, f1);
        fragment = diseaseslistfragment1;
    }

    /**
     * Keeps the base title view and only replaces its background, so every section header uses the
     * list header drawable.
     */
    protected final View getTitleView(String s, View view, ViewGroup viewgroup) {
        View view1 = super.getTitleView(s, view, viewgroup);
        view1.setBackgroundResource(R.drawable.list_header_background);
        return view1;
    }
}
