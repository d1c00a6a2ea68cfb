/*
 * Tap handler for rows of ClinicProblemsFragment's list. It opens the problem detail screen with
 * the tapped problem's id and the fragment's clinic id.
 */
package me.garsavio.Common.Fragment.Clinic;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.Common.Activities.AskDoctor.OthersProblemDetailActivity361;
import me.garsavio.Common.Data.ClinicProblem;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class ClinicProblemItemClickListener implements AdapterView.OnItemClickListener {
    final ClinicProblemsFragment fragment;

    ClinicProblemItemClickListener(ClinicProblemsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Subtracts one from the list position and reads from the fragment's adapter, so one
        // header row is expected above the items; a tap at position 1 selects adapter item 0.
        ClinicProblem problem = (ClinicProblem)this.fragment.mAdapter.getItem(position - 1);
        ActivityLauncher.open(this.fragment, OthersProblemDetailActivity361.class, "f1", problem.getProblemId(), "f2", Integer.valueOf(this.fragment.mClinicId));
    }
}
