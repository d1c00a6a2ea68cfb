package me.garsavio.Common.Activities.Account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.SmsRegResult;
import me.garsavio.Common.Dialog.AlertDialogFragment;
import me.garsavio.Common.Dialog.SmsRegDialogFragment;
import me.garsavio.Common.Network.WebOperations40.QuickRegisterOperation;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.Common.Utility.Logger;
import me.garsavio.Common.handler.ContextHandler;
import me.garsavio.Common.Utility.StringUtils;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

/**
 * 选择注册方式
 */
@UrlRoute(url = "garsavio://register/select/")
@LayoutId(idStr = "activity_register_selection")
public class RegisterSelectionActivity extends LoginActivity40 {

    /**
     * Value that onNewIntent compares with the "c4" extra to trigger sendSms.
     */
    public static final String ACTION_SMS_REG =
            "me.garsavio.Common.Activities.Account.RegisterSelectionActivity.ACTION_SMS_REG";

    private static final String DIALOG_TAG_SMSREG = "sms";
    private static final int MAX_TRY = 3;

    /**
     * Set by sendSms and read by every poll. continueWaiting polls with whatever token the last
     * send stored.
     */
    private String mRegToken;
    /**
     * Once true, fetchCheckRegResult sends no further poll request.
     */
    private boolean mIsRegFinished;
    /**
     * Created lazily by getHandler, so the delayed first check and every retry share one handler.
     */
    private ContextHandler mHandler = null;

    @ExtraBinding(key = "an_from")
    private String mFromSrc;

    /**
     * Shows the waiting dialog again and schedules another delayed check, reusing mRegToken
     * without sending a new SMS.
     */
    protected void continueWaiting() {
        startCheckRegResult();
    }

    @Override
    protected boolean enableAuthReceiver() {
        return false;
    }

    /**
     * nTry is the attempt index handed to SmsRegCheckListener, which stops at 2, while
     * SmsRegRetryTask passes nTry + 1. A chain starting at 0 therefore makes at most three
     * requests: 0, 1, 2.
     */
    protected void fetchCheckRegResult(int nTry) {
        if (!mIsRegFinished) {
            QuickRegisterOperation op = new QuickRegisterOperation(mRegToken,
                    new SmsRegCheckListener(this, nTry));
            getScheduler().sendOperation(op);
        }
    }

    protected ContextHandler getHandler() {
        if (mHandler == null) {
            mHandler = new ContextHandler(this);
        }

        return mHandler;
    }

    protected String getRegSmsContent(String regToken) {
        return "reg://" + regToken;
    }

    /**
     * Hashing the device id means repeated sends from one device carry the same token.
     */
    protected String getRegToken() {
        String devId = DeviceInfo.getInstance(getApplicationContext()).getDeviceId();
        return StringUtils.convertToMD5Format(devId);
    }

    protected void gotoForgetPass() {
        ActivityRouter.open(this, "garsavio://account/find_password/");
    }

    /**
     * Replaces this screen with login, passing the username as "k2", the password as "k3", true as
     * "k4", and the pending next URL and bundle.
     */
    protected void gotoLogin(String username, String password, boolean goJump) {
        finish();
        ActivityRouter.open(this, "garsavio://account/login/", "k2", username,
                "k3", password, "k4", true,
                "an_login_url", getNextUrl(), "an_login_bundle",
                getNextBundle());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 21 with RESULT_OK continues to the pending target; every other result goes
        // to the base handler.
        if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            finishAndJump();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @ClickHandler(idStr = "register_selection_button_login")
    protected void onClickLogin(View btn) {
        // Each switch finishes this screen first and forwards the next URL and bundle, so the
        // final destination carries through.
        finish();

        ActivityRouter.open(this, "garsavio://account/login/", "an_login_url",
                getNextUrl(), "an_login_bundle", getNextBundle());
    }

    @ClickHandler(idStr = "register_selection_button_normal")
    protected void onClickNormalRegister(View btn) {
        finish();

        ActivityRouter.open(
                this, "garsavio://account/register/", "an_login_url", getNextUrl(),
                "an_login_bundle", getNextBundle());
    }

    @ClickHandler(idStr = "register_selection_button_sms")
    protected void onClickSmsRegister(View btn) {
        sendSms();
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.regsiter_by_mobile_title);

        com.umeng.analytics.b.a(this, getString(R.string.umeng_register_button));

        // Without telephony the SMS button and its subtitle are hidden, since sendSms depends on
        // SmsManager.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            findViewById(R.id.register_selection_button_sms).setVisibility(View.GONE);
            findViewById(R.id.register_selection_textview_subtitle).setVisibility(View.GONE);
        }

        getCYSupportActionBar().setNaviBtn(getString(R.string.login), new RegisterSelectionLoginListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A null intent or a different action leaves the screen unchanged.
        if (intent != null) {
            String act = intent.getStringExtra("c4");
            if (ACTION_SMS_REG.equals(act)) {
                sendSms();
            }
        }
    }

    /**
     * All three result dialogs are non-cancellable, so the user must pick a button. Each listener
     * branches on index 0 versus any other index.
     */
    protected void onSmsRegisterDuplicated() {
        AlertDialogFragment dialogFragment = new AlertDialogFragment()
                .setTitle(getString(R.string.register_selection_sms_duplicated))
                .setMessage(getString(R.string.register_selection_sms_duplicated_hint))
                .setButtons(getString(R.string.forget_pass),
                        getString(R.string.register_selection_goto_login)).setCanCancel(false)
                .setOnButtonClickListener(new SmsRegDuplicatedClickListener(this));
        showDialog(dialogFragment, "");
    }

    protected void onSmsRegisterFail() {
        AlertDialogFragment dialogFragment = new AlertDialogFragment()
                .setTitle(getString(R.string.register_selection_sms_failed))
                .setMessage(getString(R.string.register_selection_sms_failed_hint))
                .setButtons(getString(R.string.register_selection_continue_waiting),
                        getString(R.string.register_selection_goto_reg)).setCanCancel(false)
                .setOnButtonClickListener(new SmsRegFailClickListener(this));
        showDialog(dialogFragment, "");
    }

    protected void onSmsRegisterOk(SmsRegResult result) {
        AlertDialogFragment dialogFragment = new AlertDialogFragment()
                .setTitle(getString(R.string.register_selection_sms_ok)).setButtons(getString(R.string.go_on))
                .setCanCancel(false).setOnButtonClickListener(
                new SmsRegOkClickListener(this, result));
        showDialog(dialogFragment, "");
    }

    /**
     * The order matters: the token must be stored before polling starts, because each
     * QuickRegisterOperation reads mRegToken.
     */
    protected void sendSms() {
        Logger.logFlurry("SMSRegister");

        String phone = getString(R.string.sms_register_receiver);
        mRegToken = getRegToken();

        SmsManager sm = SmsManager.getDefault();
        // No sent or delivery intents are passed, so the screen learns the outcome only through
        // polling.
        sm.sendTextMessage(phone, null, getRegSmsContent(mRegToken), null, null);

        startCheckRegResult();
    }

    protected void startCheckRegResult() {
        SmsRegDialogFragment df = new SmsRegDialogFragment();
        showDialog(df, DIALOG_TAG_SMSREG);
        // The first status check runs 5000 ms after the waiting dialog appears.
        getHandler().postDelayed(new CheckRegRunnable(this), 5000);
    }
}
