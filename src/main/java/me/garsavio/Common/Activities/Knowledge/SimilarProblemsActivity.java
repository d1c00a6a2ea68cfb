/*
 * Lists problems similar to a symptom on a refreshable list screen. getFragment creates a
 * SimilarProblemListFragment and passes this activity's intent extras to it as arguments. This
 * carries keys such as the z7 symptom name, which the self-check screen supplies. onContinueCreate
 * only adds the title.
 */
package me.garsavio.Common.Activities.Knowledge;

import android.os.Bundle;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.RefreshableListViewActivity;
import me.garsavio.Common.Data40.Search.SmartSearchProblem;
import me.garsavio.Common.Fragment.Base.RemoteDataListFragment;
import me.garsavio.Common.Fragment.DiseaseDetail.SimilarProblemListFragment;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://problem/similar/")
public class SimilarProblemsActivity extends RefreshableListViewActivity<SmartSearchProblem> {
    @Override
    protected RemoteDataListFragment<SmartSearchProblem> getFragment() {
        // 设置参数
        SimilarProblemListFragment fragment = new SimilarProblemListFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(getString(R.string.similarproblem_activity_title));
    }
}
