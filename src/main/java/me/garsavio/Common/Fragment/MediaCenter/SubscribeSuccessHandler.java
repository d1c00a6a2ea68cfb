/*
 * Runs after a successful health plan subscription from the ranking screen. It flags the plan list
 * for refresh, opens the plan list and the subscribe activity, saves the post photo path and
 * closes the current activity. It then marks the plans as changed and starts the local_tip
 * service. Failures fall to the inherited ToastErrorCallback.
 */
package me.garsavio.Common.Fragment.MediaCenter;

import android.content.Context;

import me.garsavio.Common.Activities.MediaCenter.LoseWeight.LoseWeightSubscribeActivity;
import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.RefreshService;
import me.garsavio.Common.favor.HealthPlanManager;
import me.garsavio.Common.favor.UserProfilePrefs;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.G7Annotation.service.ServiceLauncher;

final class SubscribeSuccessHandler extends ToastErrorCallback {
    final LoseWeightRankingFragment fragment;

    SubscribeSuccessHandler(LoseWeightRankingFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        // The inherited success handling runs first, before any navigation.
        super.operationExecutedSuccess(operation, result);
        // Setting the refresh key before opening the plan list lets that screen see it needs fresh
        // data.
        RefreshService.setRefresh(RefreshService.Key.HEALTH_PROGRAM_LIST);
        ActivityRouter.openWithFlags(this.fragment, "garsavio://mediacenter/healthprogram_list/", 67108864);
        // The post photo view's tag must hold a String path; a tag of any other type fails this
        // cast.
        UserProfilePrefs.setPhotoPath(this.fragment.getActivity(), (String) this.fragment.mPostPhotoView.getTag());
        ActivityLauncher.open(this.fragment, LoseWeightSubscribeActivity.class, "hp7", this.fragment.mProgram);
        // The activity is finished only after both screens are launched; the calls after it still
        // use getActivity() for the plan manager and the service.
        this.fragment.getActivity().finish();
        HealthPlanManager.setHasChange(this.fragment.getActivity(), true);
        ServiceLauncher.startService(this.fragment.getActivity(), "local_tip");
    }
}
