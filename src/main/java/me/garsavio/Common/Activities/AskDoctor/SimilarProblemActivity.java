package me.garsavio.Common.Activities.AskDoctor;

import android.os.Bundle;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.RefreshableListViewActivity;
import me.garsavio.Common.Data40.Search.SmartSearchProblem;
import me.garsavio.Common.Fragment.Base.RemoteDataListFragment;

@Deprecated
@me.garsavio.G7Annotation.Navigation.UrlRoute(url = "garsavio://problem/related/")
public class SimilarProblemActivity extends RefreshableListViewActivity<SmartSearchProblem> {

    private String mProblemId;

    @Override
    protected void parseExtras() {
        super.parseExtras();
        // getFragment copies this field into the fragment's arguments, so it must be read here
        // before the fragment is built, or f1 would carry null.
        mProblemId = getIntent().getStringExtra("f1");
    }


    @Override
    protected RemoteDataListFragment<SmartSearchProblem> getFragment() {
        SimilarProblemFregment fragment = new SimilarProblemFregment();
        // Only f1 is put in the bundle, so the fragment's z7 query reads back as null when
        // launched from here.
        Bundle bundle = new Bundle();
        bundle.putString("f1",mProblemId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        setTitle(R.string.problem_related_title);
    }

}
