/*
 * Handles the server reply to a suggestion submitted from SuggestionActivity. Both outcomes
 * dismiss the progress dialog. On success the score is stored and the flow moves on to
 * FeedbackActivity, while on failure the screen stays open and shows a toast.
 */
package me.garsavio.Common.Activities.About;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.SettingKeys;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class SuggestionSubmitCallback implements WebOperation.OperationCallback {
    final SuggestionActivity activity;
    final ProgressDialogFragment fragment;

    SuggestionSubmitCallback(SuggestionActivity suggestionActivity, ProgressDialogFragment dialogFragment) {
        this.activity = suggestionActivity;
        this.fragment = dialogFragment;
    }

    @Override
    public final void operationExecutedSuccess(WebOperation op, WebOperation.OperationResult result) {
        this.fragment.dismiss();
        // Storing any score other than -1 makes SuggestionActivity.hasAlreadyScored return true,
        // so later visits go directly to FeedbackActivity.
        PreferenceUtil.set(this.activity.getApplicationContext(), SettingKeys.KEY_FEEKBACKED_SCORE, this.activity.mSatisfaction);
        // The screen finishes, then FeedbackActivity is passed to ActivityLauncher.open.
        this.activity.finish();
        ActivityLauncher.open(this.activity, FeedbackActivity.class, "h0", 1);
    }

    @Override
    public final void operationExecutedFailed(WebOperation op, Exception exception) {
        this.fragment.dismiss();
        // The activity stays open with its text and score, so the user can submit again.
        this.activity.showToast(R.string.suggest_faild);
    }
}
