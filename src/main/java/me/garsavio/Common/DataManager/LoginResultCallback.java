/*
 * Handles the result of an AutoLoginManager login request. A failure asks the manager to retry and
 * doubles AutoLoginManager.sleepTime up to a cap of 3600. A success records the login time, may
 * start loading the loading image, resets sleepTime to 30 and marks the user as logged in. Both
 * paths destroy the manager's scheduler.
 */
package me.garsavio.Common.DataManager;

import android.content.SharedPreferences;
import android.text.TextUtils;

import me.garsavio.Common.Image.ImageLoader;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.user.UserAccount;

final class LoginResultCallback implements WebOperation.OperationCallback {
    final AutoLoginManager loginManager;
    final SharedPreferences preferences;
    final long loginTime;

    LoginResultCallback(AutoLoginManager loginManager, SharedPreferences preferences, long loginTime) {
        this.loginManager = loginManager;
        this.preferences = preferences;
        this.loginTime = loginTime;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        this.loginManager.retry();
        // Example: 30 becomes 60, 120 and so on up to 1920, then 3840 is cut to 3600 and stays
        // there.
        AutoLoginManager.sleepTime *= 2;
        if(AutoLoginManager.sleepTime > 3600){
            AutoLoginManager.sleepTime = 3600;
        }
        this.loginManager.mScheduler.destroy();
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        // Stores the time captured when the request was built, not when it finished.
        preferences.edit().putLong("last_login_time", loginTime).commit();

        // Preloads the loading image only when a URL is set and it is not yet marked as
        // downloaded.
        if (!TextUtils.isEmpty(AppSettingsManager.getDeviceSetting(this.loginManager.context).getLoadingImageUrl()) && !AppSettingsManager.getDeviceSetting(this.loginManager.context).isImageDownloaded()) {
            ImageLoader.getInstance(this.loginManager.context).loadImage(AppSettingsManager.getDeviceSetting(this.loginManager.context).getLoadingImageUrl(), -1, -1);
        }

        // Resetting to 30 starts the doubling over from its lowest value after the next failure.
        AutoLoginManager.sleepTime = 30;
        this.loginManager.mScheduler.destroy();
        UserAccount.getUser(this.loginManager.context).setIsLoggedIn(true);
    }
}
