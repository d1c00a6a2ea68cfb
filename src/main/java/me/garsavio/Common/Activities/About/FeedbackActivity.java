/*
 * Reuses the problem-detail conversation screen as a feedback thread that is identified by device
 * id rather than by login. Posts the user writes collect in mLocalPosts, and commitProblems sends
 * them in one SubmitFeedbackOperation. The callbacks then move those posts into mSyncedPosts,
 * marked done or failed, and redraw the list. The parent screen's profile block, recording area
 * and navigation buttons are removed or hidden.
 */
package me.garsavio.Common.Activities.About;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import me.garsavio.GarsavioApp.VersionInfo;
import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.AskDoctor.MineProblemDetailActivity;
import me.garsavio.Common.Data.LocalProblemPost;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.ProblemDetailOperation2;
import me.garsavio.Common.Network.WebOperations.SubmitFeedbackOperation;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://problem/feedback/")
public class FeedbackActivity extends MineProblemDetailActivity implements WebOperation.OperationCallback {
    @Override
    public void onContinueCreate(Bundle b) {
        super.onContinueCreate(b);
        ((ViewGroup) this.mProfileLayout.getParent()).removeView(this.mProfileLayout);
        setTitle(R.string.feedback_title);
        findViewById(R.id.myproblem_layout_recordarea).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.myproblem_edittext_content)).setHint(R.string.suggestion_input_hint);
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    protected void setAlertText(String text, Drawable drawable, View.OnClickListener listener) {
    }

    @Override
    protected void setBottomPanel() {
        // The fade runs only when the frame was hidden, so repeated calls do not replay it.
        if (this.mBottomFrame.getVisibility() != View.VISIBLE) {
            this.mBottomFrame.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            this.mBottomFrame.startAnimation(anim);
        }
        this.mPostBar.setVisibility(View.VISIBLE);
        this.mBottomFrame.removeAllViews();
        this.mBottomFrame.addView(this.mPostBar);
        this.mBottomFrame.invalidate();
    }

    @Override
    protected WebOperation getLoadDataWebOperation(int offset, int limit) {
        // Offset and limit are ignored, so the whole feedback thread for this device is requested
        // in one operation.
        return new ProblemDetailOperation2(DeviceInfo.getInstance(this).getDeviceId(), getWebOperationCallback());
    }

    @Override
    protected boolean isNewProblem() {
        return false;
    }

    @Override
    protected void updateContentList() {
        super.updateContentList();
        // Hidden after super so that these settings are the last ones applied on each redraw.
        getCYSupportActionBar().showNaviBtn(false);
        getCYSupportActionBar().showNaviImgBtn(false);
    }

    @Override
    protected void commitProblems() {
        if (!this.mLocalPosts.isEmpty()) {
            // Satisfaction is sent as "-1", the same string SuggestionActivity sends while no
            // score has been chosen.
            SubmitFeedbackOperation op = new SubmitFeedbackOperation(this.mLocalPosts, VersionInfo.getShortAppVersion(), DeviceInfo.getInstance(this).getDeviceId(), "-1", this);
            getScheduler().sendOperation(op);
        }
    }

    @Override
    public void operationExecutedSuccess(WebOperation op, WebOperation.OperationResult result) {
        // Calling removeAll before addAll keeps a post that is already in the synced list from
        // appearing twice.
        this.mSyncedPosts.removeAll(this.mLocalPosts);
        for (ProblemPost p : this.mLocalPosts) {
            ((LocalProblemPost) p).setSynchronized(true);
            p.setStatus(ProblemPost.STATUS_DONE);
        }
        this.mSyncedPosts.addAll(this.mLocalPosts);
        this.mLocalPosts.clear();
        updateContentList();
    }

    @Override
    public void operationExecutedFailed(WebOperation op, Exception exception) {
        for (ProblemPost p : this.mLocalPosts) {
            ((LocalProblemPost) p).setSynchronized(false);
            p.setStatus(ProblemPost.STATUS_FAILED);
            // The contains check stops repeated failures from adding the same post to the synced
            // list again.
            if (!this.mSyncedPosts.contains(p)) {
                this.mSyncedPosts.add(p);
            }
        }
        // Cleared in both outcomes so that the next commitProblems call sends only posts added
        // after this one.
        this.mLocalPosts.clear();
        updateContentList();
    }
}
