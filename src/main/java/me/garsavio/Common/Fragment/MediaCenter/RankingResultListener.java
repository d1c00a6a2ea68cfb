/*
 * Applies a fetched weight-loss ranking to the ranking fragment's screen, handing failures to a
 * wrapped callback. On success it stores the result on the fragment, refills the list adapter,
 * flags the user's own row, and then picks one of two layouts. The final layout shows the
 * before/after photo area and a once-more action bar button. The ongoing layout shows the icon
 * area and may show a splash fragment, which a delayed runnable removes. The listeners and
 * runnable it creates reach the fragment through this object's fragment field.
 */
package me.garsavio.Common.Fragment.MediaCenter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Fragment.Base.ListStatus;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.LoseWeightRankingListOperation;
import me.garsavio.Common.handler.ContextHandler;

final class RankingResultListener implements WebOperation.OperationCallback {
    /**
     * Receives every failure unchanged; this class adds no failure handling of its own.
     */
    final WebOperation.OperationCallback callback;
    final LoseWeightRankingFragment fragment;

    RankingResultListener(LoseWeightRankingFragment fragment, WebOperation.OperationCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception error) {
        this.callback.operationExecutedFailed(operation, error);
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        // The status goes idle before the result is checked, so even a null result ends the
        // loading state.
        this.fragment.setListStatus(ListStatus.STATE_IDLE);
        // A null result keeps the fragment's earlier mRankingResult, so the screen is redrawn from
        // the last stored data; if there is none, nothing below runs.
        if (result != null) {
            // The response content is cast to the ranking result type, so the operation must
            // deliver that type.
            this.fragment.mRankingResult = (LoseWeightRankingListOperation.LoseWeightRankingResult) result.getResponseContent();
        }
        if (this.fragment.mRankingResult != null) {
            this.fragment.mHeadView.setText(this.fragment.mRankingResult.rankTitle);
            // Mark the current user's own entry in the ranking list
            if (this.fragment.mRankingResult.rankList != null && this.fragment.mRankingResult.rank > 0 && this.fragment.mRankingResult.rankList.size() >= this.fragment.mRankingResult.rank) {
                // rank is 1-based: rank 3 marks rankList index 2, and the size check above ensures
                // that index exists, since rank 3 needs at least 3 entries.
                this.fragment.mRankingResult.rankList.get(this.fragment.mRankingResult.rank - 1).isMe = true;
            }
            // Clearing first, then adding one group with an empty title, replaces the list rather
            // than appending to it.
            this.fragment.mAdapter.clear();
            this.fragment.mAdapter.addGroup("", this.fragment.mRankingResult.rankList);
            this.fragment.mAdapter.notifyDataSetChanged();
            // type must not be null here; TYPE_FINAL selects the final layout and any other value
            // selects the ongoing one.
            if (this.fragment.mRankingResult.type.equals(LoseWeightRankingListOperation.LoseWeightRankingResult.TYPE_FINAL)) {
                this.fragment.mHeadView.setText(R.string.loseweight_ranking_final_head);
                this.fragment.mIconLayout.setVisibility(View.GONE);
                // The before/after area shows only when preImageUrl is non-empty and differs from
                // the bare media path that this check treats as having no image.
                if (TextUtils.isEmpty(this.fragment.mRankingResult.image.preImageUrl) || "http://staging.example/media/".equals(this.fragment.mRankingResult.image.preImageUrl)) {
                    this.fragment.mFinalView.setVisibility(View.GONE);
                    this.fragment.mShareCompareLayout.setVisibility(View.GONE);
                } else {
                    this.fragment.mFinalView.setVisibility(View.VISIBLE);
                    this.fragment.mShareCompareLayout.setVisibility(View.VISIBLE);
                    this.fragment.mPrePhotoView.setImageURL(this.fragment.mRankingResult.image.preImageUrl, this.fragment.getActivity());
                    // Taps on the post photo view get a listener with an empty body, so they do
                    // nothing in the final layout.
                    this.fragment.mPostPhotoView.setOnClickListener(new NoOpPhotoClickListener(this));
                }
                // The button lives in the activity's action bar rather than in the fragment's
                // view, so it is looked up through getActivity().
                Button navi = (Button) this.fragment.getActivity().findViewById(R.id.action_bar_button_navi);
                navi.setVisibility(View.VISIBLE);
                navi.setBackgroundResource(R.drawable.button_bkg_gray_40);
                navi.setText(this.fragment.getString(R.string.loseweight_ranking_once_more));
                navi.setOnClickListener(new OnceMoreClickListener(this));
            } else {
                this.fragment.mHeadView.setText(R.string.loseweight_ranking_head);
                // Besides shouldShowSplash and a non-null rankChange, mSplashShowed, set right
                // after the commit, keeps later results from showing the splash again.
                if (this.fragment.shouldShowSplash() && !this.fragment.mSplashShowed && this.fragment.mRankingResult.rankChange != null) {
                    final LoseWeightSplashFragment splashFragment = new LoseWeightSplashFragment();
                    Bundle args = new Bundle();
                    // The rank change reaches the splash fragment as a Serializable argument under
                    // key z13.
                    args.putSerializable("z13", this.fragment.mRankingResult.rankChange);
                    splashFragment.setArguments(args);
                    FragmentManager fm = this.fragment.getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.loseweightranking_layout_container, splashFragment);
                    // commitAllowingStateLoss lets the commit run even after the activity has
                    // saved its state, accepting that the change may be lost on restore.
                    ft.commitAllowingStateLoss();
                    this.fragment.mSplashShowed = true;
                    // Remove the splash again after three seconds
                    new ContextHandler(this.fragment.getActivity()).postDelayed(new RemoveSplashRunnable(this, splashFragment), 3000L);
                }
                // Hiding both final views here undoes a final layout drawn by an earlier result
                // for the same fragment.
                this.fragment.mIconLayout.setVisibility(View.VISIBLE);
                this.fragment.mFinalView.setVisibility(View.GONE);
                this.fragment.mShareCompareLayout.setVisibility(View.GONE);
            }
            // This runs after both branches, so an existing image hides the icon area even in the
            // ongoing layout, where it was just made visible.
            if (this.fragment.mRankingResult.image.hasImage) {
                this.fragment.mIconLayout.setVisibility(View.GONE);
            }
        }
    }
}
