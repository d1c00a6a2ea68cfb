/*
 * Opens the doctor page with the adapter's current doctor id and name under "f4" and "f5", unless
 * the id is "-1". The id must be non-null because equals is called on it.
 */
package me.garsavio.Common.adapters;

import android.view.View;

import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class DoctorProfileClickListener
    implements android.view.View.OnClickListener
{
    final ProblemAdapter adapterImp;
    
    DoctorProfileClickListener(ProblemAdapter problemadapter)
    {
        adapterImp = problemadapter;
    }

    public final void onClick(View view)
    {
        if(!adapterImp.mDoctorId.equals("-1"))
            ActivityRouter.open(adapterImp.getContext(), "garsavio://clinic/doctor/", new Object[] {
                "f4", adapterImp.mDoctorId, "f5", adapterImp.mDoctorName
            });
    }
}
