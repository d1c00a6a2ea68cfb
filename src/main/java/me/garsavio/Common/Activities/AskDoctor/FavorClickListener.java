/*
 * Toggles whether the current problem is favored. For a logged-in user it shows a message before
 * the toggle.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.favor.FavorProblemManager;
import me.garsavio.Common.user.UserAccount;

final class FavorClickListener implements android.view.View.OnClickListener {
    final OthersProblemDetailActivity361 activity;

    FavorClickListener(OthersProblemDetailActivity361 activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // The favored state is read before toggling, so it picks the message for the action about
        // to happen: favored leads to the delete message, not favored to the collect message.
        boolean favored = FavorProblemManager.getInstance(activity.getApplicationContext()).isFavored(activity.getProblemId());
        if(UserAccount.getUser(activity).isLoggedIn())
        {
            int messageId;
            if(favored)
                messageId = R.string.delete_problem_into;
            else
                messageId = R.string.collect_problem_info;

            activity.showDialog(messageId,"di");
        }

        // The toggle runs whether or not the user is logged in. The activity is passed as both
        // context and listener, and the favor button is refreshed afterwards.
        FavorProblemManager.getInstance(activity).toggleFavor(activity.getProblemId(), activity, activity);
        activity.updateFavorButton(activity.mFavorListener);
    }
}
