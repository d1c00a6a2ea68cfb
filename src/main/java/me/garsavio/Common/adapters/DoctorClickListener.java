/*
 * Opens the doctor page route through the adapter's stored context, passing under "f4" a doctor id
 * that was captured when the row was bound.
 */
package me.garsavio.Common.adapters;

import android.view.View;

import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class DoctorClickListener
    implements android.view.View.OnClickListener
{
    final PhoneOrderAdapter adapterImp;

    final String doctorId;

    DoctorClickListener(PhoneOrderAdapter phoneorderadapter, String s)
    {
        adapterImp = phoneorderadapter;
        
        
        doctorId = s;
    }

    public final void onClick(View view)
    {
        ActivityRouter.open(adapterImp.mContext, "garsavio://clinic/doctor/", new Object[] {
            "f4", doctorId
        });
    }
}
