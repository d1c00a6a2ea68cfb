package me.garsavio.Common.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import me.garsavio.Common.DataManager.AppUpdater;
import me.garsavio.GarsavioApp.VersionInfo;

/**
 * Dialogs several screens share.
 */
public class DialogUtils {

    /** Offers to update when newVersion is above this app's; else says the app is up to date. */
    public static void askForUpdate(final Activity activity, String newVersion) {
        if (newVersion == null || AppUpdater.compareVersions(newVersion, VersionInfo.getShortAppVersion()) <= 0) {
            Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + newVersion)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUpdater.getInstance(activity).updateNow(activity);
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUpdater.getInstance(activity).updateLater();
                    }
                })
                .show();
    }

    public static void askForUpdate(Fragment fragment, String newVersion) {
        askForUpdate(fragment.getActivity(), newVersion);
    }

    /** A spinning progress dialog with the message; cancelling it (Back) calls cancelListener. */
    public static Dialog createProgressDialog(Context context, String message,
            DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }
}
