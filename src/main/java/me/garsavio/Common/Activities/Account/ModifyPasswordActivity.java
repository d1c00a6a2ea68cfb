/*
 * Changes the signed-in user's password after checking the three inputs against each other and
 * against the password held in UserAccount. Only when every check passes does it show a progress
 * dialog and post the current and new passwords to the modify-password endpoint.
 * ModifyPasswordCallback receives the new password along with the reply. Toasts on this screen use
 * an inflated custom view.
 */
package me.garsavio.Common.Activities.Account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.NoTitleMarker;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Navigation.UrlRoute;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

@LayoutId(idStr = "activity_modify_password")
@UrlRoute(url="garsavio://usercenter/modify_psw/")
@NoTitleMarker
public class ModifyPasswordActivity extends CYDoctorNetworkActivity40
{

    @ViewInject(idStr = "modifypassword_edittext_psw")
    private TextView mPasswordView;

    @ViewInject(idStr = "modifypassword_edittext_new_psw")
    private TextView mNewPasswordView;

    @ViewInject(idStr = "modifypassword_edittext_confirm_psw")
    private TextView mConfirmPasswordView;

    @ViewInject(idStr = "modifypassword_button_save", click = "save")
    private Button mSaveButton;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState)
    {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.modify_password);
    }

    public void save(View view)
    {
        String password = this.mPasswordView.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.modifypassword_psw_empty);
            return;
        }
        // The current password must equal the stored one exactly; neither value is trimmed.
        if (!password.equals(UserAccount.getUser(this).getPassword())) {
            showToast(R.string.modifypassword_psw_not_matched);
            return;
        }
        String newPassword = this.mNewPasswordView.getText().toString();
        String confirmPassword = this.mConfirmPasswordView.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            showToast(R.string.modifypassword_new_psw_empty);
            return;
        }

        // Checks run in a fixed order and stop at the first failure, so only one message is shown
        // at a time.
        if (password.equals(newPassword)) {
            showToast(R.string.modifypassword_psw_same);
            return;
        }

        // Length must be 6 to 12 inclusive: 5 characters is rejected, 6 and 12 are accepted, and
        // 13 is rejected.
        if ((newPassword.length() < 6) || (newPassword.length() > 12)) {
            showToast(R.string.modifypassword_new_psw_illegal);
            return;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            showToast(R.string.modifypassword_confirm_psw_empty);
            return;
        }

        // The confirmation is compared only after the new password has passed the length check.
        if (!newPassword.equals(confirmPassword)) {
            showToast(R.string.modifypassword_confirm_psw_not_matched);
            return;
        }

        showDialog(new ProgressDialogFragment().setTitle(getString(R.string.submitting)), "a");
        // Sent as the origin and new parameters; the callback also receives newPassword.
        JsonWebOperation operation = new JsonWebOperation("/api/v4/modify_password/", ModifyPasswordResult.class, new String[]{"origin", password, "new", newPassword}, G7HttpMethod.POST, new ModifyPasswordCallback(this, newPassword));

        operation.sendOperation(getScheduler());
    }

    @Override
    protected void showToast(String message, int duration)
    {
        LayoutInflater lif = this.getLayoutInflater();
        // Inflated without a parent, so the inflated TextView itself is the toast's whole view.
        TextView text = (TextView)lif.inflate(R.layout.view_modifypassword_toast, null);
        text.setText(message);

        // Built on the application context and shown for the duration the caller asked for.
        Toast toast = new Toast(this.getApplicationContext());
        toast.setDuration(duration);
        toast.setView(text);
        toast.show();
    }

    /**
     * Reply parsed from the modify-password endpoint: the success flag and a message.
     */
    public static class ModifyPasswordResult extends JSONableObject
    {
        private static final long serialVersionUID = 3571192628036679627L;

        @JsonField(key = "success")
        public boolean mSucc;

        @JsonField(key = "msg")
        public String mMsg;

        public ModifyPasswordResult()
        {
        }
    }
}
