/*
 * Opens the pedia web page route for a tapped summary cell whose tag is a PediaSummary, which
 * setPediaSummary sets. It passes that entry's id, title and URL under "z0", "z6" and "z5".
 */
package me.garsavio.Common.adapters;

import android.view.View;

import me.garsavio.Common.Data.ProblemDetail;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class PediaClickListener
    implements android.view.View.OnClickListener
{
    final ProblemAdapter adapterImp;

    PediaClickListener(ProblemAdapter problemadapter)
    {
        adapterImp = problemadapter;
    }

    public final void onClick(View view)
    {
        ProblemDetail.PediaSummary pediasummary = (ProblemDetail.PediaSummary)view.getTag();
        ActivityRouter.open(adapterImp.getContext(), "garsavio://knowledge/pedia_wap/", new Object[] {
            "z0", pediasummary.getId(), "z6", pediasummary.getTitle(), "z5", pediasummary.getUrl()
        });
    }
}
