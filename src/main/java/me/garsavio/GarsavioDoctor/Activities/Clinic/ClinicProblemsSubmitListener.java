package me.garsavio.GarsavioDoctor.Activities.Clinic;

import android.view.View;

/**
 * Click handler for the ask button in the SmartBar menu. It keeps a reference to its activity.
 */
final class ClinicProblemsSubmitListener
    implements View.OnClickListener
{
    final ClinicProblemsActivity activity;

    ClinicProblemsSubmitListener(ClinicProblemsActivity clinicProblemsActivity)
    {
        this.activity = clinicProblemsActivity;
    }

    @Override
    public final void onClick(View view)
    {
        // Passes null as the view, the same as onOptionsItemSelected.
        this.activity.gotoAskProblems(null);
    }
}
