/*
 * Lists health programs through the shared refreshable list base, with HealthProgramAdapter for
 * rows and HealthProgramListOperation for loading. The list cannot be pulled to refresh or
 * extended by load-more. Instead it reloads on resume when RefreshService marks the health program
 * list for refresh.
 */
package me.garsavio.Common.Activities.MediaCenter;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.RefreshableNLoadMoreListActivity40;
import me.garsavio.Common.healthprogram.HealthProgramAdapter;
import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations40.HealthProgramListOperation;
import me.garsavio.Common.Utility.RefreshService;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://mediacenter/healthprogram_list/")
public class HealthProgramListActivity extends RefreshableNLoadMoreListActivity40<HealthProgram> {
    @Override
    protected GenericListAdapter<HealthProgram> getListAdapter() {
        return new HealthProgramAdapter(this);
    }

    @Override
    protected WebOperation getLoadDataWebOperation(int action, int offset) {
        // Results are delivered to HealthProgramListLoadCallback, which is given this activity.
        return new HealthProgramListOperation(new HealthProgramListLoadCallback(this));
    }

    @Override
    protected void onContentViewSet() {
        super.onContentViewSet();
        setTitle(R.string.health_program_list_title);
        this.mCommonListView.getListView().setRefreshEnabled(false);
        this.mCommonListView.getListView().setLoadMoreEnabled(false);
        this.mCommonListView.getListView().setLongClickable(false);
    }

    @Override // android.app.Activity
    protected void onResume() {
        // The flag is checked on every resume, so coming back after another screen has set it
        // reloads the list.
        if (RefreshService.isRefresh(RefreshService.Key.HEALTH_PROGRAM_LIST)) {
            loadDataList(false, false);
        }
        super.onResume();
    }
}
