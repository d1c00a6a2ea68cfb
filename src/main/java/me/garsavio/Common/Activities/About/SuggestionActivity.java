/*
 * Collects a satisfaction score from 0 to 10 and a written suggestion, then submits both as one
 * feedback post. The score comes from SatisfactionActivity through onActivityResult and the text
 * comes from the edit field. The submit button is enabled only once both are present.
 * SuggestionSubmitCallback handles the reply and stores the score in preferences, and once a score
 * is stored, later visits skip straight to FeedbackActivity.
 */
package me.garsavio.Common.Activities.About;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioApp.VersionInfo;
import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Data.LocalProblemPost;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.Common.Network.WebOperations.SubmitFeedbackOperation;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.Common.Utility.SettingKeys;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr="activity_suggestion")
@UrlRoute(url="garsavio://usercenter/suggest/")
public class SuggestionActivity extends CYDoctorNetworkActivity40 {
    /**
     * -1 means no score has been chosen yet; valid scores run from 0 to 10.
     */
    int mSatisfaction = -1;
    @ViewInject(idStr="suggestion_textview_satisfaction")
    private TextView mSatisfactionTextView;
    @ViewInject(idStr="suggestion_scrollview")
    private ScrollView mScrollView;
    @ViewInject(idStr="suggestion_button_submit")
    private View mSubmitButton;
    @ViewInject(idStr="suggestion_edittext_content")
    private EditText mSuggestionEdit;
    @ExtraBinding(key="k1")
    private String from = "about";

    @ClickHandler(idStr="suggestion_button_submit")
    protected void onSubmitSuggestion(View v) {
        // The progress dialog is shown before the request is sent, and SuggestionSubmitCallback
        // dismisses it on either outcome.
        ProgressDialogFragment df = new ProgressDialogFragment();
        df.setTitle(getString(R.string.submitting));
        showDialog(df, "");
        SuggestionSubmitCallback callback = new SuggestionSubmitCallback(this, df);
        // The whole suggestion becomes a single text post in a one-element list, which is the list
        // form SubmitFeedbackOperation also receives from FeedbackActivity.
        LocalProblemPost post = LocalProblemPost.LocaltProblemTextPost(this.mSuggestionEdit.getText().toString(), 0);
        ArrayList<ProblemPost> posts = new ArrayList<>();
        posts.add(post);
        // The chosen score is sent as a string; for example, 8 becomes "8".
        SubmitFeedbackOperation submitOperation = new SubmitFeedbackOperation(posts, VersionInfo.getShortAppVersion(), DeviceInfo.getInstance(this).getDeviceId(), String.valueOf(this.mSatisfaction), callback);
        getScheduler().sendOperation(submitOperation);
    }

    @Override
    protected void onContinueCreate(Bundle b) {
        super.onContinueCreate(b);
        setTitle(R.string.suggestion_activity_title);
        // Starts disabled because no score has been chosen yet. SubmitEnableWatcher and
        // onActivityResult are what enable it.
        this.mSubmitButton.setEnabled(false);
        this.mSuggestionEdit.addTextChangedListener(new SubmitEnableWatcher());
        // A stored score skips this screen: it finishes, then passes FeedbackActivity to
        // ActivityLauncher.open.
        if (hasAlreadyScored()) {
            finish();
            ActivityLauncher.open(this, FeedbackActivity.class, "h0", 1);
        }
    }

    private boolean hasAlreadyScored() {
        // Any stored value other than -1 counts as scored, so a stored score of 0 also skips this
        // screen.
        return PreferenceUtil.get(this, SettingKeys.KEY_FEEKBACKED_SCORE, -1).intValue() != -1;
    }

    @ClickHandler(idStr="suggestion_layout_satisfaction")
    protected void onChooseSatisfaction(View v) {
        // Request code 49 must match the check in onActivityResult.
        ActivityLauncher.openForResult(this, 49, SatisfactionActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 49) {
            // -1 is RESULT_OK, which SatisfactionClickListener sends; a back press returns
            // RESULT_CANCELED and leaves the score unchanged.
            if (resultCode == -1) {
                // "k0" is the key that SatisfactionClickListener writes.
                setSatisfaction(data.getExtras().getInt("k0"));
                // Enabled here only when text already exists; otherwise SubmitEnableWatcher
                // enables the button on the next text change.
                if (!TextUtils.isEmpty(this.mSuggestionEdit.getText().toString())) {
                    this.mSubmitButton.setEnabled(true);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setSatisfaction(int rate) {
        this.mSatisfaction = rate;
        this.mSatisfactionTextView.setText("" + this.mSatisfaction);
        // Removes any drawables around the score text, so only the number shows once a score is
        // chosen.
        this.mSatisfactionTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Keeps the submit button in step with the text, enabling it only when a score is chosen and
     * the text is non-empty. For example, typing before choosing a score leaves the button
     * disabled until the score arrives through onActivityResult.
     */
    private final class SubmitEnableWatcher implements TextWatcher {
        private SubmitEnableWatcher() {
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            if (SuggestionActivity.this.mSatisfaction == -1) {
                SuggestionActivity.this.mSubmitButton.setEnabled(false);
            } else if (s.toString().isEmpty()) {
                SuggestionActivity.this.mSubmitButton.setEnabled(false);
            } else {
                SuggestionActivity.this.mSubmitButton.setEnabled(true);
            }
        }

        @Override
        public final void afterTextChanged(Editable s) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
