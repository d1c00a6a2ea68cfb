/*
 * Lets the user enter an invitation code and submit it in an InvitationCodeOperation, or leave
 * through the skip button. It uses the older int-id dialog API: submitCode shows dialog 298, and
 * onCreateDialog builds a progress dialog for that id. The skip and submit listeners hold this
 * activity, and InviteCodeResultCallback receives the server reply.
 */
package me.garsavio.Common.Activities.Account;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.Common.Network.WebOperations.InvitationCodeOperation;
import me.garsavio.Common.Utility.DialogUtils;

public class InputInviteCodeActivity extends CYDoctorNetworkActivity
{
    private static final int LOADING_DIALOG = 298;

    /**
     * Reads the code from the view at call time; an empty code only shows a toast.
     */
    final void submitCode()
    {
        String inviteCode = ((EditText)findViewById(R.id.invite_code)).getText().toString();

        if (TextUtils.isEmpty(inviteCode))
            Toast.makeText(this, R.string.invite_code_empty, Toast.LENGTH_SHORT).show();
        else
        {
            // 298 equals LOADING_DIALOG, so onCreateDialog answers this call with the progress
            // dialog.
            showDialog(298);
            getScheduler().sendOperation(new InvitationCodeOperation(inviteCode, new InviteCodeResultCallback(this)));
        }
    }

    @Override
    protected void onContinueCreate(Bundle paramBundle)
    {
        super.onContinueCreate(paramBundle);
        // The layout is set here by resource, because this class declares no LayoutId.
        setContentView(R.layout.input_invite_code_view);
        getNavigationBar().setTitle("输入邀请码");
        findViewById(R.id.skip).setOnClickListener(new InviteCodeCloseListener(this));

        findViewById(R.id.submit).setOnClickListener(new InviteCodeSubmitListener(this));
    }

    @Override
    protected Dialog onCreateDialog(int paramInt)
    {
        // Any other dialog id falls through to the base class.
        switch (paramInt) {
            case LOADING_DIALOG:
                return DialogUtils.createProgressDialog(this, getString(R.string.committing), null);
        }
        return super.onCreateDialog(paramInt);
    }
}
