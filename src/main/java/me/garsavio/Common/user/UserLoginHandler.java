package me.garsavio.Common.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import me.garsavio.Common.Network.WebOperations.LoginOperation;

/**
 * Runs on the main looper given by UserAccount and applies each queued LoginResult by calling
 * setLoginResult with the apply-now flag; msg.obj must hold a LoginResult.
 */
final class UserLoginHandler extends Handler
{
    final UserAccount account;

    UserLoginHandler(UserAccount account, Looper looper)
    {
        super(looper);
        this.account = account;
    }

    public final void handleMessage(Message msg)
    {
        this.account.setLoginResult((LoginOperation.LoginResult)msg.obj, true);
        super.handleMessage(msg);
    }
}
