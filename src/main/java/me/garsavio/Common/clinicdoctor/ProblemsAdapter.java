package me.garsavio.Common.clinicdoctor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.DoctorClassicProblem;
import me.garsavio.Common.search.group.GroupTitleCell;
import me.garsavio.G7Annotation.adapter.GroupedListAdapter;
import me.garsavio.G7Annotation.adapter.ViewBinder;

public final class ProblemsAdapter extends GroupedListAdapter<DoctorClassicProblem> {
    public ProblemsAdapter(Context context) {
        super(context);
    }

    public ProblemsAdapter(Context context, ViewBinder<DoctorClassicProblem> viewSetter) {
        super(context, viewSetter);
    }

    protected final View getTitleView(String groupName, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is already a title cell. Item cells passed in are
        // replaced. The title icon and text are bound to the reused or new view alike.
        if (convertView == null || convertView.getId() != R.id.cell_grouped_listview_title) {
            convertView = getInflater().inflate(R.layout.cell_grouped_listview_title, null);
        }
        new GroupTitleCell(R.drawable.searchresult_problems_icon, groupName).setViewForData(getContext(), convertView, null);
        return convertView;
    }

    /**
     * Nests the problem layout inside the base cell's container. It fills the width and
     * wraps its content height.
     */
    protected final View inflateNewView(ViewGroup viewGroup) {
        View inflateNewView = super.inflateNewView(viewGroup);
        RelativeLayout relativeLayout = (RelativeLayout) inflateNewView.findViewById(R.id.cell_groupedlistview_layout_container);
        View inflate = getInflater().inflate(R.layout.cell_doctor_problem, null);
        inflate.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        relativeLayout.addView(inflate);
        return inflateNewView;
    }
}
