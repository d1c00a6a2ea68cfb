package me.garsavio.Common.DataManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

import me.garsavio.Common.Network.OperationSender;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations40.FileDownloadOperation;
import me.garsavio.Common.Utility.FileUtils;
import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.GarsavioApp.VersionInfo;

/**
 * The newest app version the server announced (at login and in the daily request), whether it is
 * newer than this one, and its download from GarsavioApp.APP_DOWNLOAD_URL and install.
 */
public class AppUpdater {

    private static final String PREF_NAME = "app_updater";
    private static final String KEY_VERSION = "new_version";
    private static final String KEY_UPDATES = "new_updates";

    private static AppUpdater sInstance;

    private final Context mContext;
    private final SharedPreferences mPref;
    private boolean mDeferred;

    private AppUpdater(Context context) {
        this.mContext = context.getApplicationContext();
        this.mPref = this.mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppUpdater getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppUpdater(context);
        }
        return sInstance;
    }

    /** Keeps what the server announced; an empty version leaves the last one. */
    public void setNewVersion(String version, String updates) {
        if (TextUtils.isEmpty(version)) {
            return;
        }
        this.mPref.edit().putString(KEY_VERSION, version)
                .putString(KEY_UPDATES, updates == null ? "" : updates).commit();
    }

    public String getNewVersion() {
        return this.mPref.getString(KEY_VERSION, "");
    }

    public String getNewUpdates() {
        return this.mPref.getString(KEY_UPDATES, "");
    }

    /** The announced version is above this app's, and the user has not put it off in this run. */
    public boolean hasNewVersion() {
        return !this.mDeferred && compareVersions(getNewVersion(), VersionInfo.getShortAppVersion()) > 0;
    }

    /** A download of the new version was begun and not finished. */
    public boolean hasPendingDownload() {
        return new File(getApkPath() + ".temp").exists();
    }

    public void updateLater() {
        this.mDeferred = true;
    }

    /** Downloads the new version and opens the installer when it is complete. */
    public void updateNow(Activity activity) {
        new File(getApkPath() + ".temp").delete();
        new OperationSender(this.mContext).sendOperation(new FileDownloadOperation(
                GarsavioApp.APP_DOWNLOAD_URL, getApkPath(), 0, new DownloadCallback()));
    }

    private String getApkPath() {
        return FileUtils.getDataFile("update_" + getNewVersion() + ".apk").getAbsolutePath();
    }

    /** Compares dotted numbers part by part ("5.10" is above "5.9"); a part that is not a number counts 0. */
    public static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? parse(pa[i]) : 0;
            int vb = i < pb.length ? parse(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private final class DownloadCallback implements WebOperation.OperationCallback {
        @Override
        public void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(new File(getApkPath())), "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(install);
            } catch (Exception e) {
                Toast.makeText(mContext, "无法安装新版本", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void operationExecutedFailed(WebOperation operation, Exception exception) {
            Toast.makeText(mContext, "新版本下载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
