package me.garsavio.Common.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ClinicProblem;
import me.garsavio.Common.search.group.GroupTitleCell;
import me.garsavio.G7Annotation.adapter.GroupedListAdapter;

public final class ClinicProblemAdapter extends GroupedListAdapter<ClinicProblem>
{

    public ClinicProblemAdapter(Context context)
    {
        super(context);
    }

    /**
     * Reuse the given view only when it is already a title cell; otherwise inflate one. Either
     * way the icon and group name are bound to it.
     */
    protected final View getTitleView(String s, View view, ViewGroup viewgroup)
    {
        if(view == null || view.getId() != R.id.cell_grouped_listview_title)
        {
            view = getInflater().inflate(R.layout.cell_grouped_listview_title, null);
        }
        GroupTitleCell groupTitleCell = new GroupTitleCell(R.drawable.searchresult_problems_icon, s);
        groupTitleCell.setViewForData(getContext(), view, null);
        return view;
    }

    /**
     * Puts the problem cell inside the grouped-list container at full width and wrap-content
     * height.
     */
    protected final View inflateNewView(ViewGroup viewgroup)
    {
        View view = super.inflateNewView(viewgroup);
        RelativeLayout relativelayout = (RelativeLayout)view.findViewById(R.id.cell_groupedlistview_layout_container);
        View problemView = getInflater().inflate(R.layout.cell_searchresult_problem, null);
        problemView.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        relativelayout.addView(problemView);
        return view;
    }
}
