/*
 * Settings screen for push switches, help and legal web pages, password change and the build
 * label. The switches start from the device settings in AppSettingsManager. Each tap shows a
 * "waiting" progress dialog and sends a network request whose callback handles the reply. Doctor
 * and tip switches ask for confirmation before turning a push off, and news changes are sent
 * directly. The forum-reply switch and the password row appear only for a logged-in user, and the
 * password row also depends on the account type.
 */
package me.garsavio.Common.Activities.UserCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.DataManager.AppSettingsManager;
import me.garsavio.Common.DataManager.DailyDataManager;
import me.garsavio.Common.Dialog.AlertDialogFragment;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Network.WebOperations.UserPushInfoOperation;
import me.garsavio.Common.Utility.GarsavioLinkUtils;
import me.garsavio.Common.Utility.DialogUtils;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr = "activity_settings")
@UrlRoute(url = "garsavio://usercenter/settings/")
public class SettingsActivity extends CYDoctorNetworkActivity40 {

	/**
	 * Maps the forum switch reply: "succeed" says whether the request worked, "result" holds the
	 * reported state.
	 */
	public static class ReplyPushState extends JSONableObject {
		@JsonField(key = "succeed")
		public boolean success;
		@JsonField(key = "result")
		public boolean state;
	}

	@ViewInject(idStr = "settings_checked_text_view_doctor_push")
	protected CheckedTextView mDoctorPush;

	@ViewInject(idStr = "settings_checked_text_view_news_push")
	protected CheckedTextView mNewsPush;

	@ViewInject(idStr = "settings_checked_text_view_tip_push")
	protected CheckedTextView mBBSPush;

	@ViewInject(idStr = "settings_ll_password")
	protected LinearLayout mLLPasswordChanging;

	/**
	 * A checked switch yields "/api/forum/polling/?switch=0" and an unchecked one yields
	 * "...switch=1". The value is read before the callback updates the checkbox.
	 */
	private String buildChangeReplyPushUrl() {
		String path = "/api/forum/polling/?switch=%d";
		int result = 0;
		if (mBBSPush.isChecked()) {
			result = 0;
		} else {
			result = 1;
		}
		return String.format(path, result);
	}

	@ClickHandler(idStr = "settings_tv_password")
	private void gotoModifyPassword(View v) {
		ActivityRouter.open(this, "garsavio://usercenter/modify_psw/");
	}

	@ClickHandler(idStr = "settings_tv_upgrade")
	private void gotoUpgrade(View v) {
		String newVersion = DailyDataManager.getInstance().getNewVersion();
		new StringBuilder().append(newVersion);
		DialogUtils.askForUpdate(this, newVersion);
	}

	/**
	 * Only sets the checkmarks from the stored settings; it sends nothing over the network.
	 */
	final void refreshPushInfoView(AppSettingsManager instance) {
		mDoctorPush.setChecked(instance.getIsRevDocPush());
		mNewsPush.setChecked(instance.getIsRevNewsPush());
		mBBSPush.setChecked(instance.getBBSReplyPushState());
	}

	/**
	 * Shows the password row for any logged-in user. onContinueCreate then narrows this by account
	 * type.
	 */
	private void resetPasswordView() {
		if (UserAccount.getUser(this).isLoggedIn()) {
			mLLPasswordChanging.setVisibility(View.VISIBLE);
		} else {
			mLLPasswordChanging.setVisibility(View.GONE);
		}
	}

	@ClickHandler(idStr = "settings_checked_text_view_tip_push")
	protected void onClickChangeState(View view) {
		// The progress dialog is tagged "waiting", and the request goes out without waiting for
		// it.
		this.showDialog(new ProgressDialogFragment().setTitle(this.getString(R.string.please_wait)), "waiting");
		JsonWebOperation operation = new JsonWebOperation(
				this.buildChangeReplyPushUrl(), ReplyPushState.class,
				new BbsPushCallback(this));
		this.getScheduler().sendOperation(operation);
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		this.setTitle(R.string.setting);
		// The device settings are read once here, so the checkmarks show stored state until a
		// callback refreshes them.
		this.refreshPushInfoView(AppSettingsManager
				.getDeviceSetting(this.getApplicationContext()));

		// Each link opens the shared web page route with a site path under "z5" and a page title
		// under "z6".
		GarsavioLinkUtils.openOnClick(this, R.id.settings_tv_help,
				"garsavio://utility/common_web/", new Object[] { "z5", "/webapp/help/",
						"z6", getString(R.string.help) });

		GarsavioLinkUtils.openOnClick(this, R.id.settings_tv_declaration,
				"garsavio://utility/common_web/", new Object[] { "z5", "/webapp/statement/",
						"z6", getString(R.string.declaration) });

		GarsavioLinkUtils.openOnClick(this, R.id.settings_tv_about,
				"garsavio://utility/common_web/", new Object[] { "z5", "/webapp/team/",
						"z6", getString(R.string.our_team) });
		
		this.resetPasswordView();

		// This runs after resetPasswordView and overrides its choice: a logged-in user of account
		// type 0 keeps the row, and any other type hides it.
		if (UserAccount.getUser(this).isLoggedIn()) {
			mBBSPush.setVisibility(View.VISIBLE);
			if (UserAccount.getUser(this).getAccountType() == 0) {
				mLLPasswordChanging.setVisibility(View.VISIBLE);
			} else {
				mLLPasswordChanging.setVisibility(View.GONE);
			}
		} else {
			mBBSPush.setVisibility(View.GONE);
		}
		TextView versionTextview = (TextView) findViewById(R.id.settings_version);
		// The label shows "build:" followed by HostManager.Vendor.
		versionTextview.setText("build:" + HostManager.Vendor);
	}

	@ClickHandler(idStr = "settings_checked_text_view_news_push")
	protected void updatePushInfo(View view) {
		int state = 0;
		// The view must carry a String tag, since it is compared with "d", "n" and "s".
		String item = (String) view.getTag();
		AppSettingsManager settingsManager = AppSettingsManager
				.getDeviceSetting(this.getApplicationContext());
		// For a known tag, the requested state is the opposite of the stored one: currently on
		// gives 0 (off), currently off gives 1 (on).
		if (item.equals("d")) {
			if (!settingsManager.getIsRevDocPush()) {
				state = 1;
			} else {
				state = 0;
			}
		} else if (item.equals("n")) {
			if (!settingsManager.getIsRevNewsPush()) {
				state = 1;
			} else {
				state = 0;
			}
		} else if (item.equals("s")) {
			if (!settingsManager.getIsRevShortNewsPush()) {
				state = 1;
			} else {
				state = 0;
			}
		} else {
			// An unrecognised tag always requests 1 (on).
			state = 1;
		}
		this.showDialog(new ProgressDialogFragment().setTitle(this.getString(R.string.please_wait)), "waiting");
		this.getScheduler().sendOperation(
				new UserPushInfoOperation(item, state, new PushSettingsCallback(this, this.getApplication())));
	}

	@ClickHandler(idStr = "settings_checked_text_view_doctor_push")
	protected void updatePushInfo2(View view) {
		int state = 0;
		String item = (String) view.getTag();
		// This handler compares against "d" and "s" only.
		AppSettingsManager settingsManager = AppSettingsManager.getDeviceSetting(this.getApplicationContext());
		if (item.equals("d")) {
			if (!settingsManager.getIsRevDocPush()) {
				state = 1;
			} else {
				state = 0;
			}
		} else if (item.equals("s")) {
			if (!settingsManager.getIsRevShortNewsPush()) {
				state = 1;
			} else {
				state = 0;
			}
		} else {
			// Any other tag, "n" included, counts as a switch-on and is passed to updatePushInfo,
			// which works out the real state for "n" itself.
			state = 1;
		}

		// Turning off asks for confirmation first, and the dialog message depends on whether the
		// tag is "d". Turning on skips the dialog and sends the change directly.
		if (state == 0) {
			//弹出框确定是否关闭
			this.showDialog(
					new AlertDialogFragment()
							.setTitle(this.getString(R.string.settings_garsavio_helper))
							.setButtons(
									this.getString(R.string.settings_keep_push_on),
									this.getString(R.string.settings_force_push_off))
							.setOnButtonClickListener(new ForcePushOffListener(this, view))
							.setMessage(
									this.getString(item.equals("d") ? R.string.settings_doctor_push_alert
											: R.string.settings_tip_push_alert)),
					"");
		} else {
			this.updatePushInfo(view);
		}
	}
}
