/*
 * Handles a tap on the pedia page's favorite control. A logged-in user first sees a "submitting"
 * dialog. The pedia favorite manager then toggles the favorite for mPediaId, and the favorite
 * button is redrawn with the activity's favor listener.
 */
package me.garsavio.Common.Activities.Knowledge;

import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.favor.FavorPediaManager;
import me.garsavio.Common.user.UserAccount;

final class PediaWapFavorClickListener implements View.OnClickListener {
    final KnowledgePediaWapActivity activity;

    PediaWapFavorClickListener(KnowledgePediaWapActivity knowledgePediaWapActivity)
    {
        activity = knowledgePediaWapActivity;
    }

    @Override
    public final void onClick(View view)
    {
        if (UserAccount.getUser(activity).isLoggedIn())
        {
            activity.showDialog(R.string.submitting, "a");
        }
        FavorPediaManager.getInstance(activity).toggleFavor(activity.mPediaId,activity, activity);
        activity.updateFavorButton(activity.mFavorClickListener);
    }
}
