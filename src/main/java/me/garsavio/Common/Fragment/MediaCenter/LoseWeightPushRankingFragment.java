/*
 * Adapts the ranking screen to a launch from a push message: the splash is turned off, and both
 * the "later" button and a successful record result end in gotoTipDetail. gotoTipDetail looks up
 * the locally stored program keyed by mTipId; if none is found it routes to the main screen in a
 * new, cleared task, otherwise it builds a HealthProgram carrying a single tip and opens the tip
 * web page. The record button starts the record activity for a result, and any other result goes
 * to the parent class.
 */
package me.garsavio.Common.Fragment.MediaCenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.garsavio.Common.Activities.MediaCenter.HealthProgramTipActivity;
import me.garsavio.Common.Activities.MediaCenter.LoseWeight.LoseWeightRecordActivity;
import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.Common.Data40.MediaCenter.HealthProgramTip;
import me.garsavio.Common.Data40.MediaCenter.LocalHealthProgram;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.favor.HealthPlanManager;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

/**
 * PUSH启动减肥排名界面
 */
@LayoutId(idStr = "fragment_lose_weight_push_ranking")
public class LoseWeightPushRankingFragment extends LoseWeightRankingFragment {

	/**
	 * Marks the record activity's result so onActivityResult can tell it apart from results the
	 * parent forwards to the share helper.
	 */
	private static final int REQ_CODE_RECORD = 32834;

	public void gotoTipDetail() {
		HealthPlanManager manager = HealthPlanManager.getInstance();
		LocalHealthProgram plan = manager.getProgram(mTipId);
		if (plan == null) {
			ActivityRouter.openWithFlags(getAppContext(), "garsavio://main/", Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else {
			HealthProgram program = new HealthProgram();
			program.setId(plan.getPlanId());
			program.setType("jianfei");
			program.setTitle(plan.getTitle());
			HealthProgramTip healthProgramTip = new HealthProgramTip();
			healthProgramTip.setId(mTipId);
			program.setTip(healthProgramTip);
			// finish() only requests the close, so the activity is still usable as the launch
			// context on the next line.
			getActivity().finish();
			// For program 12 and tip 5 the page URL is "<online
			// host>/webapp/health_program/12/tip/5/".
			ActivityLauncher.open(getActivity(), HealthProgramTipActivity.class, "hp7", program, "z6", program.getTitle(), "z5",
					String.format("%s/webapp/health_program/%d/tip/%d/", HostManager.getInstance(getAppContext()).onlineHost(), mProgramId, mTipId));

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful record skips the ranking; a cancelled record or any other request code
		// falls through to the parent.
		if (requestCode == REQ_CODE_RECORD && resultCode == Activity.RESULT_OK) {
			// 不再显示排名，直接进稍后再说逻辑
			getActivity().finish();
			// The view argument is never read, so null is passed.
			onClickLater(null);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@ClickHandler(idStr = "loseweightranking_btn_later")
	protected void onClickLater(View v) {
		gotoTipDetail();
	}

	@ClickHandler(idStr = "loseweightranking_btn_record")
	protected void onClickRecord(View v) {
		// Program and tip ids go under "hp5" and "hp6", the same keys this screen binds its own
		// extras from.
		ActivityLauncher.openForResult(this, REQ_CODE_RECORD, LoseWeightRecordActivity.class, "hp5", mProgramId, "hp6", mTipId, "return_immediately",
				true);
	}

	@Override
	protected boolean shouldShowSplash() {
		return false;
	}
}
