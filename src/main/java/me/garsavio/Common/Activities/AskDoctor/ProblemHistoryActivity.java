/*
 * Deprecated history screen on the history_old route. It gives the refreshable list base a
 * ProblemHistoryFragment, which pages and shows problem summaries, and sets the my_history string
 * as its title once the base creation has run.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.os.Bundle;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.RefreshableListViewActivity;
import me.garsavio.Common.Data.ProblemSummary;
import me.garsavio.Common.Fragment.Base.RemoteDataListFragment;
import me.garsavio.G7Annotation.Annotations.NoTitleMarker;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@Deprecated
@UrlRoute(url = "garsavio://problem/history_old/")
@NoTitleMarker(url="garsavio://account/register/")
public class ProblemHistoryActivity extends RefreshableListViewActivity<ProblemSummary>{

    @Override
    protected RemoteDataListFragment<ProblemSummary> getFragment() {
        return new ProblemHistoryFragment();
    }

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(getString(R.string.my_history));
    }
}
