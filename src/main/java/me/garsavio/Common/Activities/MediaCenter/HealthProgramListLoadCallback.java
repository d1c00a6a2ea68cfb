/*
 * Callback that fills the health program list from a map with keys "subscribed" and "recommend".
 * Every subscribed program is flagged as subscribed and goes into a group keyed "top". Recommended
 * programs get their own titled group, but only when there are any. The list status is then set to
 * IDLE and the adapter is notified. Any exception is only logged.
 */
package me.garsavio.Common.Activities.MediaCenter;

import java.util.List;
import java.util.Map;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.RefreshableNLoadMoreListActivity40;
import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.Logger;
import me.garsavio.Common.View.CommonListView;

final class HealthProgramListLoadCallback extends RefreshableNLoadMoreListActivity40<HealthProgram>.LoadDataCallback {
    final HealthProgramListActivity activity;

    HealthProgramListLoadCallback(HealthProgramListActivity activity) {
        // A qualified superclass constructor call, which binds this callback to the given activity
        // as the outer instance of LoadDataCallback.
        activity.super(false);
        this.activity = activity;
    }

    @Override
    public final void operationExecutedSuccess(WebOperation webOperation, WebOperation.OperationResult result) {
        try {
            Map data = (Map) result.getResponseContent();
            List<HealthProgram> subscribedList = (List<HealthProgram>) data.get("subscribed");
            // Marks programs from the server list so the adapter can tell them apart from
            // recommended ones. A missing "subscribed" key throws here, before the adapter is
            // cleared.
            for (HealthProgram health : subscribedList) {
                health.setSubscribe(true);
                Logger.debug(health.getTitle());
            }
            List<HealthProgram> recommendList = (List<HealthProgram>) data.get("recommend");
            // The adapter is cleared and refilled, not appended to. The "top" group is added even
            // when it is empty.
            this.activity.mAdapter.clear();
            this.activity.mAdapter.addGroup("top", subscribedList);
            // A missing "recommend" key throws here, after the "top" group is already in place, so
            // the status and notify calls are skipped.
            if (recommendList.size() > 0) {
                this.activity.mAdapter.addGroup(
                        this.activity.getString(R.string.health_program_extra_program), recommendList);
            }
            this.activity.mCommonListView.setStatus(CommonListView.ListStatus.IDLE);
            this.activity.mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.debug(e);
        }
    }
}
