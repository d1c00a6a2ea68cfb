/*
 * Stores patient profiles fetched from the server and tells the fragment to show them.
 */
package me.garsavio.Common.Activities.AskDoctor;

import java.util.ArrayList;

import me.garsavio.Common.DataManager.PatientProfileManager;

final class PatientProfileCallback
    implements me.garsavio.Common.DataManager.LocalDataManager.RemoteDataCallback
{
    final MyProblemDetailFragment fragment;

    PatientProfileCallback(MyProblemDetailFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onGetRemoteDataFinish(Object data, Exception exception)
    {
        // A failed or null fetch is ignored and leaves the existing profiles untouched. The data
        // must be an ArrayList, or the cast throws.
        if(exception == null && data != null)
        {
            PatientProfileManager.getInstance().setPatientProfiles((ArrayList)data);
            fragment.setPatientProfile();
        }
    }
}
