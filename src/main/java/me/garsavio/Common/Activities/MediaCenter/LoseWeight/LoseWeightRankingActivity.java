/*
 * Shows a LoseWeightRankingFragment under the lose-weight ranking title. Unlike the push variant,
 * it does not hand the intent extras to the fragment itself.
 */
package me.garsavio.Common.Activities.MediaCenter.LoseWeight;

import android.os.Bundle;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.FragmentWraperActivity;
import me.garsavio.Common.Fragment.Base.RemoteDataListFragment;
import me.garsavio.Common.Fragment.MediaCenter.LoseWeightRankingFragment;

public class LoseWeightRankingActivity extends FragmentWraperActivity {

    @Override
    protected RemoteDataListFragment<?> createFragment(
            Class<? extends RemoteDataListFragment<?>> class1) {
        // Ignores the requested class1 and always asks the base class for
        // LoseWeightRankingFragment.
        return super.createFragment(LoseWeightRankingFragment.class);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.loseweight_ranking_title);
    }

}
