/*
 * Opens the checkup detail screen for a tapped summary cell. The cell's tag must be a
 * CheckupSummary, which ProblemAdapter sets, and its id and name are passed under the keys "z0"
 * and "z1".
 */
package me.garsavio.Common.adapters;

import android.view.View;

import me.garsavio.Common.Activities.Knowledge.CheckupDetailActivity40;
import me.garsavio.Common.Data.ProblemDetail;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class CheckupClickListener
    implements android.view.View.OnClickListener
{
    final ProblemAdapter adapterImp;

    CheckupClickListener(ProblemAdapter problemadapter)
    {
        adapterImp = problemadapter;
    }

    public final void onClick(View view)
    {
        ProblemDetail.CheckupSummary checkupsummary = (ProblemDetail.CheckupSummary)view.getTag();
        ActivityLauncher.open(adapterImp.getContext(), CheckupDetailActivity40.class, new Object[] {
            "z0", checkupsummary.getId(), "z1", checkupsummary.getName()
        });
    }
}
