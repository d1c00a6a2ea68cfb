/*
 * Handles a tap on the disease-detail favorite control. If the user is logged in, it first shows a
 * "submitting" progress dialog. It then asks the disease favorite manager to toggle the favorite
 * for the activity's mId and redraws the favorite button.
 */
package me.garsavio.Common.Activities.Knowledge;

import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.Common.favor.FavorDiseaseManager;
import me.garsavio.Common.user.UserAccount;

/**
 * 处理收藏的Listener
 */
final class DiseaseDetailFavorListener implements View.OnClickListener {
    final DiseaseDetailActivity40 activity;

    DiseaseDetailFavorListener(DiseaseDetailActivity40 diseaseDetailActivity40) {
        activity = diseaseDetailActivity40;
    }

    @Override
    public final void onClick(View view) {
        if (UserAccount.getUser(activity).isLoggedIn()) {
            activity.showDialog(new ProgressDialogFragment().setTitle(
                    activity.getString(R.string.submitting)), "s");
        }

        FavorDiseaseManager.getInstance(activity).toggleFavor(activity.mId, activity, activity);
        // The button is redrawn as soon as toggleFavor returns, and it is handed the activity's
        // own favor listener.
        activity.updateFavorButton(activity.mFavorClickListener);
    }
}
