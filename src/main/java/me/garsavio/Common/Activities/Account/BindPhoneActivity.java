/*
 * Collects a phone number to bind to the signed-in account and asks the server to send a code to
 * it through the bind_phone endpoint. The number is checked locally first, and
 * BindPhoneFetchCodeListener receives the reply together with the number. The screen finishes with
 * RESULT_OK when the activity started under ACTIVATE_REQ returns RESULT_OK, and also when the user
 * skips. LoginActivity40 treats either outcome as a finished binding and moves on to its next URL.
 */
package me.garsavio.Common.Activities.Account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Navigation.UrlRoute;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

@LayoutId(idStr="activity_bind_phone")
@UrlRoute(url="garsavio://register/bindphone/")
public class BindPhoneActivity extends CYDoctorNetworkActivity40
{
    public static class GetActivateCodeResult extends JSONableObject
    {
        @JsonField(key="success")
        protected boolean mSucc;

        @JsonField(key="msg")
        protected String mMsg;
    }

    /**
     * Request code checked in onActivityResult; a RESULT_OK under it ends this screen with
     * RESULT_OK as well.
     */
    private static final int ACTIVATE_REQ = 68;

    @ViewInject(idStr="bindphone_textedit_phone")
    protected EditText mPhoneEdit;

    @ViewInject(idStr = "bindphone_button_submit", click = "onSubmitPhone")
    protected View mSubmit;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Other request codes, and ACTIVATE_REQ with any other result, go to the base class and
        // leave this screen open.
        if ((requestCode == ACTIVATE_REQ) &&
                (resultCode == RESULT_OK))
        {
            setResult(RESULT_OK);
            finish();
        }
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState)
    {
        super.onContinueCreate(savedInstanceState);

        // Account type 0 gets one title; every other account type gets the third-party binding
        // title.
        if (UserAccount.getUser(this).getAccountType() == 0)
            setTitle("绑定手机号");
        else
            setTitle("第三方账号绑定手机号");
    }

    protected void onSubmitPhone(View view)
    {
        String phone = this.mPhoneEdit.getText().toString();
        // The number must be non-empty, digits only and exactly 11 characters long, so a 10-digit
        // number or 11 characters with a letter in them is rejected with a toast.
        if (TextUtils.isEmpty(phone))
        {
            showToast("请输入手机号");
        }
        else if ((!TextUtils.isDigitsOnly(phone)) || (phone.length() != 11))
        {
            showToast("手机号应为11位数字");
        }
        else
        {
            showDialog(R.string.loading, "loading");
            // Submit is disabled so that the bind request cannot be posted twice while the loading
            // dialog is up.
            this.mSubmit.setEnabled(false);
            new JsonWebOperation("/api/vip/bind_phone/", GetActivateCodeResult.class,  new String[] { "phone", phone }, G7HttpMethod.POST, new BindPhoneFetchCodeListener(this, phone)).sendOperation(getScheduler());
        }
    }

    /**
     * Skipping also reports RESULT_OK, so the caller cannot tell a skip from a completed binding.
     */
    @ClickHandler(idStr="bindphone_button_skip")
    public void skip(View view)
    {
        setResult(RESULT_OK);
        finish();
    }
}
