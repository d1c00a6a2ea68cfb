package me.garsavio.Common.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import me.garsavio.Common.Network.WebOperations.LoginOperation;

final class UserLoginHandler extends Handler
{
    final UserAccount account;

    UserLoginHandler(UserAccount paramUserAccount, Looper paramLooper)
    {
        super(paramLooper);
        this.account = paramUserAccount;
    }

    public final void handleMessage(Message paramMessage)
    {
        LoginOperation.LoginResult localLoginResult = (LoginOperation.LoginResult)paramMessage.obj;
        this.account.setLoginResult(localLoginResult, true);
        super.handleMessage(paramMessage);
    }
}
