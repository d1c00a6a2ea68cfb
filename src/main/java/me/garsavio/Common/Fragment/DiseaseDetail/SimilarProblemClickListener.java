/*
 * Opens the detail screen of the tapped similar problem, passing its problem id under the extra
 * key f1.
 */
package me.garsavio.Common.Fragment.DiseaseDetail;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.Common.Activities.AskDoctor.OthersProblemDetailActivity361;
import me.garsavio.Common.Data40.Search.SmartSearchProblem;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class SimilarProblemClickListener implements AdapterView.OnItemClickListener {
    final SimilarProblemListFragment fragment;

    SimilarProblemClickListener(SimilarProblemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item at position minus one, so a tap at position 1 reads item 0. A tap at
        // position 0 would ask for index -1.
        SmartSearchProblem smartSearchProblem = (SmartSearchProblem)parent.getItemAtPosition(position -1);
        ActivityLauncher.open(fragment.getActivity(), OthersProblemDetailActivity361.class, "f1", smartSearchProblem.getProblemId());
    }
}
