/*
 * Lets the user rate an answered problem with a star bar and optional text and send the rating
 * through AssessProblemOperation. The same screen also opens the app's market listing and offers
 * share dialogs for the doctor or the problem. Problem id, doctor id, doctor name and problem
 * title all come from launch extras. onContinueCreate must run before any handler, because it
 * inflates the layout, binds the views and starts the bar at five stars. A submit with four or
 * five stars is sent at once; a lower score first passes through one or two confirmation dialogs.
 */
package me.garsavio.Common.Activities.UserCenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Dialog.AlertDialogFragment;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.AssessProblemOperation;
import me.garsavio.Common.Utility.CameraUtils;
import me.garsavio.Common.Utility.SNSUtils.SNSDialogFragment;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

/**
 * 问题评价界面
 * 
 */
@UrlRoute(url = "garsavio://usercenter/problem_comment/")
public class ProblemAssessActivity extends CYDoctorNetworkActivity40 {

	/**
	 * 问题ID
	 */
	@ExtraBinding(key = "f1")
	private String mProblemId;

	@ExtraBinding(key = "f4")
	private String mDoctorId;

	@ExtraBinding(key = "f5")
	private String mDoctorName;

	@ExtraBinding(key = "hp14")
	private String mProblemTitle;

	/**
	 * 气泡文字
	 */
	String[] mBubbleText;

	/**
	 * Built when the instance is created, before any view exists; it only takes effect once
	 * onContinueCreate attaches it to the bar.
	 */
	private RatingBar.OnRatingBarChangeListener onRatingBarChangeListener = new RatingChangeListener(this);

	@ViewInject(idStr = "problemcomment_ratingbar")
	RatingBar mRatingBar;

	@ViewInject(idStr = "problemcomment_edittext_content")
	private EditText mCommentText;

	@ViewInject(idStr = "problemcomment_bubble")
	TextView mBubble;

	/**
	 * Loaded in onContinueCreate; fill-after keeps the bubble at the animation's last frame
	 * instead of snapping back.
	 */
	private Animation mBubbleAnimation;

	@ViewInject(idStr = "problemcomment_layout_bubble")
	ViewGroup mBubbleLayout;

	@ViewInject(idStr = "problemcomment_layout_comment")
	ViewGroup mCommentLayout;

	@ViewInject(idStr = "problemcomment_layout_share")
	ViewGroup mShareLayout;

	/**
	 * 去应用市场评分
	 * 
	 * @param v
	 */
	@ClickHandler(idStr = "problemcomment_layout_score")
	private void score(View v) {
		CameraUtils.openAppInMarket(this);
	}

	/**
	 * 分享医生
	 * 
	 * @param v
	 */
	@ClickHandler(idStr = "problemcomment_layout_share_doctor")
	private void shareDoctor(View v) {
		// The doctor name is inserted into the title and content templates, and the doctor id into
		// the link template.
		String shareTitle = String.format(getString(R.string.problemcomment_share_doctor_title), mDoctorName);
		String shareContent = String.format(getString(R.string.problemcomment_share_doctor_content), mDoctorName);
		String shareUrl = String.format(getString(R.string.problemcomment_share_doctor_url),
				mDoctorId);
		SNSDialogFragment snsDialog = new SNSDialogFragment(this);
		snsDialog.addSinaWeiboPlatform(shareContent, "", shareUrl);
		// The problem title heads the second share entry, while the first entry uses only the
		// formatted content and link.
		snsDialog.addWXSharePlatform(mProblemTitle, shareContent, "", shareUrl);
		this.showDialog(snsDialog, "");
	}

	/**
	 * 分享问题
	 * 
	 * @param v
	 */
	@ClickHandler(idStr = "problemcomment_layout_share_problem")
	private void shareProblem(View v) {
		// Plain string concatenation, so a missing title or id shows up as the text "null" rather
		// than throwing.
		String shareContent = getString(R.string.myproblem_share_prefix) + mProblemTitle;
		String shareUrl = getString(R.string.problem_share_url) + mProblemId;
		SNSDialogFragment snsDialog = new SNSDialogFragment(this);
		// The SMS body is the share text and the link, separated by a newline.
		snsDialog.addSMSshare(shareContent + "\n" + shareUrl);
		snsDialog.addWXSessionSharePlatform(mProblemTitle, shareContent, null, shareUrl);
		this.showDialog(snsDialog, "");
	}

	private WebOperation.OperationCallback submitCallback = new ProblemCommentCallback(this);

	final void submitComment(boolean showTip) {
		// The rating is truncated toward zero, so 4.5 stars is sent as 4. Both values are read
		// when this is called, so the request carries whatever is on screen at that moment.
		AssessProblemOperation command = new AssessProblemOperation(mProblemId, (int) mRatingBar.getRating(),
				mCommentText.getText().toString(), showTip, submitCallback);
		this.getScheduler().sendOperation(command);
	}

	/**
	 * 初始化界面
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		setContentView(R.layout.activity_problem_comment);
		// Must follow setContentView, because the injected views and click handlers are looked up
		// in the inflated layout.
		ViewBinder.bindView(this, this);

		this.setTitle(R.string.problemcomment_title);
		getCYSupportActionBar().showBackBtn(true);

		mBubbleText = getResources().getStringArray(R.array.problemcomment_bubble_text);

		mBubbleAnimation = AnimationUtils.loadAnimation(this, R.anim.bubble_comment_star);
		mBubbleAnimation.setFillAfter(true);

		// The listener is attached before the rating is set, so it also receives the change to the
		// initial five stars.
		this.mRatingBar.setOnRatingBarChangeListener(this.onRatingBarChangeListener);
		this.mRatingBar.setRating(5);
		this.mRatingBar.setOnClickListener(new ProblemAssessClickListener(this));
	}

	@ClickHandler(idStr = "problemcomment_button_submit")
	public void onSubmit(View btnSubmit) {
		String content = this.mCommentText.getText().toString();
		int score = (int) this.mRatingBar.getRating();
		// Only 4 or 5 stars skip the dialogs; 3 and below go through confirmation first.
		if (score > 3) {
			this.submitComment(false);
		} else {
			// Built before the first alert because that alert's listener is handed this dialog and
			// can show it next.
			AlertDialogFragment confirmDialog = new AlertDialogFragment()
					.setTitle(getString(R.string.help))
					.setMessage(getString(R.string.problemcomment_add_blacklist_hint))
					.setButtons(getString(R.string.confirm), getString(R.string.cancel))
					.setCanCancel(true)
					.setOnButtonClickListener(new BlacklistDialogListener(this));

			AlertDialogFragment alert = new AlertDialogFragment();
			alert.setTitle(getString(R.string.problemcomment_alert_title))
					.setMessage(getString(R.string.problemcomment_alert_msg))
					.setButtons(getString(R.string.problemcomment_alert_button_comment),
							getString(R.string.problemcomment_alert_button_submit))
					.setOnButtonClickListener(new CommentAlertListener(this, alert, confirmDialog));

			// With no text, the user is asked first whether to add a comment; with text, the flow
			// goes straight to the blacklist confirmation.
			if (TextUtils.isEmpty(content)) {
				showDialog(alert, "");
			} else {
				showDialog(confirmDialog, "");
			}
		}
	}

}
