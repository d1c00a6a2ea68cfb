/*
 * Shows a LoseWeightPushRankingFragment under the lose-weight ranking title. It hands this
 * activity's intent extras to the fragment as its arguments and sends back presses to the
 * fragment.
 */
package me.garsavio.Common.Activities.MediaCenter.LoseWeight;

import android.os.Bundle;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.FragmentWraperActivity;
import me.garsavio.Common.Fragment.Base.RemoteDataListFragment;
import me.garsavio.Common.Fragment.MediaCenter.LoseWeightPushRankingFragment;

public class LoseWeightPushRankingActivity extends FragmentWraperActivity {

    /**
     * Set in createFragment and read by onBackPressed.
     */
    private LoseWeightPushRankingFragment mRankingFragment;

    @Override
    protected RemoteDataListFragment<?> createFragment(
            Class<? extends RemoteDataListFragment<?>> class1) {

        mRankingFragment = (LoseWeightPushRankingFragment) super
                .createFragment(LoseWeightPushRankingFragment.class);
        // The requested class1 is ignored, so the fragment class is fixed, and it receives the
        // launching intent's extras as arguments.
        mRankingFragment.setArguments(getIntent().getExtras());
        return mRankingFragment;
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so this method does not close the activity; the fragment's
        // gotoTipDetail decides what happens.
        mRankingFragment.gotoTipDetail();
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.loseweight_ranking_title);
    }

}
