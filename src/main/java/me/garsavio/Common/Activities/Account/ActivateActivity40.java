/*
 * Drives the screen where the user types an SMS code, either to activate a newly registered
 * account (mType 0) or to confirm a phone being bound to an account (mType 1). The type picks the
 * URL that asks the server to send a code, and also the URL and parameter names used to submit it.
 * Sending a code is paired with a 60-second countdown: showCountDown hides the resend button and
 * schedules one-second ticks through a ContextHandler created on first use. Submitting posts the
 * code with JsonWebOperation, and ActivateResultListener receives the reply parsed as
 * ActivateRequestResult.
 */
package me.garsavio.Common.Activities.Account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Utility.Logger;
import me.garsavio.Common.handler.ContextHandler;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Navigation.UrlRoute;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

@LayoutId(idStr = "activity_activate")
@UrlRoute(url = "garsavio://account/activate/")
public class ActivateActivity40 extends CYDoctorNetworkActivity40
{
    /**
     * Reply shape for both the send-code and submit-code requests: the success flag and the
     * server's error message.
     */
    public static class ActivateRequestResult extends JSONableObject
    {
        @JsonField(key = "success")
        protected boolean mSucc;
        @JsonField(key = "error_msg")
        protected String mMsg;
    }

    private static final int MAX_COUNTDOWN = 60;
    private static final String DIALOG_SUBMIT = "s";
    public static final int RESULT_SMS_REG = 2;
    @ViewInject(idStr = "activate_textedit_code")
    protected EditText mCodeEdit;
    @ViewInject(idStr = "activate_button_resend")
    protected View mResendButton;
    /**
     * Phone number the code was sent to; in activation mode the same value is submitted as the
     * username.
     */
    @ExtraBinding(key = "z1")
    protected String mPhone;
    // 1: verify a phone bound to the account, otherwise activate a new account
    @ExtraBinding(key = "z4")
    protected int mType = 0;
    @ViewInject(idStr = "activate_button_countdown")
    protected TextView mCountDownView;
    /**
     * Seconds left in the countdown; showCountDown sets it to 60 before the first tick is
     * scheduled.
     */
    int mCountSecs;
    @ViewInject(click = "onSubmitCode", idStr = "activate_button_submit")
    protected View mSubmit;

    /**
     * Created on first use by getSafeHandler, so every tick goes through one handler tied to this
     * activity.
     */
    private ContextHandler mHandler = null;

    // schedules the next countdown tick in one second
    final void countDown()
    {
        // Queues a single tick; each later second needs another countDown call.
        getSafeHandler().postDelayed(new CountDownTask(this), 1000L);
    }

    protected String[] getActivateCodeRequestParams()
    {
        // Type 1 sends phone and verify_code; any other type sends the same number as username
        // with activation_num, e.g. phone 13800000000 and code 1234 become username=13800000000,
        // activation_num=1234.
        if(mType == 1)
            return new String[] {"phone", mPhone, "verify_code", mCodeEdit.getText().toString()};
        return new String[] {"username", mPhone, "activation_num", mCodeEdit.getText().toString()};
    }

    protected String getActivateCodeRequestURL()
    {
        if(mType == 1)
            return "/api/vip/confirm_verify_code/";
        
        return "/api/accounts/activate/";
    }

    protected String getRequireActivateCodeRequestURL()
    {
        // Type 1 requests its code from the same bind_phone endpoint that BindPhoneActivity posts
        // to.
        if(mType == 1)
            return "/api/vip/bind_phone/";
        
        return "/api/accounts/send_activate_code/";
    }

    protected ContextHandler getSafeHandler()
    {
        if(mHandler == null)
            mHandler = new ContextHandler(this);
        
        return mHandler;
    }

    @Override
    protected void onContinueCreate(Bundle bundle)
    {
        super.onContinueCreate(bundle);
        setTitle(R.string.activate_title);
        // Type 0 requests a code as soon as the screen is created; any other type only starts the
        // countdown and sends no request here.
        if(mType == 0)
            onResendCode(null);
        else
            showCountDown();
    }

    @ClickHandler(idStr = "activate_button_resend")
    protected void onResendCode(View view)
    {
        // sendCode sends only the phone number, whatever the type.
        sendCode();
        showCountDown();
        Logger.logFlurry("ResendVerifyCode");
    }

    protected void onSubmitCode(View view)
    {
        // An empty code is rejected locally with a toast and no request is made.
        if(mCodeEdit.getText().toString().length() == 0)
        {
            showToast(R.string.activate_empty_code);
        } else
        {
            showDialog(R.string.please_wait, "s");
            // Submit is disabled so that a second tap cannot post the code again while this
            // request is pending.
            mSubmit.setEnabled(false);
            (new JsonWebOperation(getActivateCodeRequestURL(), ActivateRequestResult.class, getActivateCodeRequestParams(), G7HttpMethod.POST, new ActivateResultListener(this))).sendOperation(getScheduler());
        }
    }

    protected void sendCode()
    {
        (new JsonWebOperation(getRequireActivateCodeRequestURL(), ActivateRequestResult.class, new String[] {
            "phone", mPhone
        }, G7HttpMethod.POST, new FetchActivateCodeListener(this))).sendOperation(getScheduler());
    }

    protected void showCountDown()
    {
        // The resend button is hidden for as long as the countdown text is shown.
        mResendButton.setVisibility(View.GONE);
        mCountDownView.setVisibility(View.VISIBLE);
        mCountSecs = 60;
        // The seconds value is written into the countdown label before the first tick is queued.
        mCountDownView.setText(String.format("%d\u79D2", new Object[] {
            Integer.valueOf(mCountSecs)
        }));
        countDown();
    }
}
