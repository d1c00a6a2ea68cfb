/*
 * Lists recommended apps that RecommendAppsOperation fetches and RecommendAppAdapter renders, with
 * both pull-to-refresh and load-more switched off. Dividers are styled from resources once the
 * list view exists. Taps go to SoftwareItemClickListener, which opens each app's URL.
 */
package me.garsavio.Common.Activities.About;

import android.os.Bundle;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.RefreshableNLoadMoreListActivity40;
import me.garsavio.Common.recommend.RecommendAppAdapter;
import me.garsavio.Common.Data40.UserCenter.RecommendApp;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.RecommendAppsOperation;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://usercenter/softwares/")
public class SoftwaresActivity extends RefreshableNLoadMoreListActivity40<RecommendApp> {
    @Override
    protected GenericListAdapter<RecommendApp> getListAdapter() {
        return new RecommendAppAdapter(this);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Returns false, as does isRefreshEnabled, so this list neither pages nor refreshes
        // through the base class switches.
        return false;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected WebOperation getLoadDataWebOperation(int skip, int limit) {
        // Only skip reaches the operation, through the callback; limit is not used.
        return new RecommendAppsOperation(getWebOperationCallback(skip));
    }

    @Override
    public void onContinueCreate(Bundle b) {
        super.onContinueCreate(b);
        setTitle(R.string.softwares);
        // Styled here after super.onContinueCreate, which is where mCommonListView is expected to
        // be ready.
        this.mCommonListView.getListView().setDividerHeight(getResources().getDimensionPixelSize(R.dimen.width_dp1));
        this.mCommonListView.getListView().setDivider(getResources().getDrawable(R.drawable.newslist_divider));
        this.mCommonListView.getListView().setOnItemClickListener(new SoftwareItemClickListener(this));
    }
}
