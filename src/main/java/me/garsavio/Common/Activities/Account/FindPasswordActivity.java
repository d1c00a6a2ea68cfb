/*
 * Takes the phone number or username of an account whose password was forgotten and sends it to
 * the server in a ForgetPasswordOperation, whose reply goes to FindPasswordResultCallback. The
 * submit button starts disabled, and a FindPasswordPhoneWatcher that holds this activity is
 * attached to the input field.
 */
package me.garsavio.Common.Activities.Account;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Network.WebOperations.ForgetPasswordOperation;
import me.garsavio.Common.Utility.UsernameValidator;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr="activity_find_pass")
@UrlRoute(url="garsavio://account/find_password/")
public class FindPasswordActivity extends CYDoctorNetworkActivity40
{

    @ViewInject(idStr="findpass_edittext_phone")
    EditText mPhoneEdit;
    @ViewInject(idStr="findpass_button_submit")
    View mSubmit;

    private TextWatcher mTextWatcher = new FindPasswordPhoneWatcher(this);

    @Override
    protected void onContinueCreate(Bundle savedInstanceState)
    {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.find_pass_title);
        // The button starts disabled; the watcher attached next holds this activity and is the
        // only shown code that observes later edits.
        mSubmit.setEnabled(false);
        this.mPhoneEdit.addTextChangedListener(this.mTextWatcher);
    }

    @ClickHandler(idStr="findpass_button_submit")
    protected void onSubmitPhone(View view)
    {
        String phone = mPhoneEdit.getText().toString();
        // Empty input gets the hint toast, and input that UsernameValidator rejects gets the error
        // toast; in neither case is a request sent.
        if (TextUtils.isEmpty(phone))
        {
            showToast(R.string.login_username_hint);
            return;
        }
        if (!UsernameValidator.isUsernameValid(this.mPhoneEdit.getText().toString()))
        {
            showToast(R.string.register_username_err);
            return;
        }
        showDialog(R.string.submitting, "submitting");
        // The value read at the top of the method is what gets sent; the validator re-reads the
        // same field text.
        getScheduler().sendOperation(new ForgetPasswordOperation(phone, new FindPasswordResultCallback(this)));
    }
}
