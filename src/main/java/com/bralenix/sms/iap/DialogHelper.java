package com.bralenix.sms.iap;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

public final class DialogHelper {
    Handler handler = null;
    private Dialog dialog = null;
    public ProgressDialog progressDialog;
    private Context context;

    public DialogHelper(Context paramContext, Handler paramHandler, String paramString, Drawable paramDrawable, int paramInt) {
        this.handler = paramHandler;
        this.context = paramContext;
        switch (paramInt) {
            default:
                return;
            case 0:
                this.dialog = new AlertDialog.Builder(paramContext).setMessage(paramString).setIcon(paramDrawable).setTitle("提示：").setCancelable(false).setPositiveButton("确定", new DismissClickListener(this)).create();
                this.dialog.show();
                return;
            case 1:
                this.dialog = new AlertDialog.Builder(paramContext).setMessage(paramString).setIcon(paramDrawable).setTitle("提示：").setCancelable(false).setPositiveButton("确定", new CancelClickListener(this)).create();
                this.dialog.show();
                return;
            case 2:
                this.dialog = new AlertDialog.Builder(paramContext).setMessage(paramString).setIcon(paramDrawable).setTitle("提示：").setCancelable(false).setPositiveButton("确定", new RetryClickListener(this)).create();
                this.dialog.show();
                return;
            case 3:
        }
        this.dialog = new AlertDialog.Builder(paramContext).setMessage(paramString).setIcon(paramDrawable).setTitle("提示：").setCancelable(false).setPositiveButton("确定", new ExitClickListener(this)).create();
        this.dialog.show();
    }

    public DialogHelper(Context paramContext, String paramString) {
        this.progressDialog = new ProgressDialog(paramContext);
        this.progressDialog.setMessage(paramString);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    static void sendMessage(Handler paramHandler, String paramString, int paramInt) {
        Message localMessage = new Message();
        localMessage.obj = paramString;
        localMessage.what = paramInt;
        paramHandler.sendMessage(localMessage);
    }

    public final void dismiss() {
        if (this.dialog != null)
            this.dialog.dismiss();
    }

    public final void updateMessage(String paramString) {
        if ((this.progressDialog != null) && (paramString != null)) {
            this.progressDialog.setMessage(paramString);
            this.progressDialog.show();
        }
    }
}
