/*
 * Handles the result of the older, preference-based daily request sent by DailyRequestManager. A
 * failure retries after five minutes while retryCount is below 4, and a null response takes the
 * failure path and also raises the stored retry count. A usable response updates the image URLs in
 * the device settings and saves the raw JSON under DAILY_REQUEST. It also passes the survey and
 * version info to SurveyManager and AppUpdater and resets the retry count to 0. Both success
 * branches then drop the shared scheduler.
 */
package me.garsavio.Common.DataManager;

import android.text.TextUtils;

import me.garsavio.Common.Data.DailyRequestData;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.SharedPreHelper;

final class DailyRequestCallback implements WebOperation.OperationCallback {
    final DailyRequestManager requestManager;
    final int retryCount;

    DailyRequestCallback(DailyRequestManager requestManager, int retryCount) {
        this.requestManager = requestManager;
        this.retryCount = retryCount;
    }

    @Override
    public final void operationExecutedFailed(WebOperation webOperation, Exception exception) {
        Thread retryTask = new Thread(new DailyRequestRetryTask(this));

        // Example: a first attempt with count 0 that keeps failing is retried with counts 1, 2, 3
        // and 4, and the failure at 4 starts no thread.
        if (this.retryCount < 4) {
            retryTask.start();
        }
    }

    @Override
    public final void operationExecutedSuccess(WebOperation webOperation, WebOperation.OperationResult result) {
        DailyRequestData dailyRequestData = (DailyRequestData) result.getResponseContent();

        if (dailyRequestData == null) {
            operationExecutedFailed(webOperation, null);
            // DailyRequestRetryRunnable writes the same retryCount + 1 again when its delayed
            // retry runs.
            SharedPreHelper.getSharedPre(DailyRequestManager.context)
                    .setRequestDailyDataCount(this.retryCount + 1);
        } else {
            // Writes the loading image URL only when it differs from the stored one.
            if (!dailyRequestData.getLoadingImage().equals(AppSettingsManager.getDeviceSetting(DailyRequestManager.context).getLoadingImageUrl())) {
                AppSettingsManager.getDeviceSetting(DailyRequestManager.context).setLoadingImageUrl(dailyRequestData.getLoadingImage());
            }

            if (!TextUtils.isEmpty(AppSettingsManager.getDeviceSetting(DailyRequestManager.context).getIndexImageUrl()) && !AppSettingsManager.getDeviceSetting(DailyRequestManager.context).isIndexImageDownloaded()) {
                AppSettingsManager.getDeviceSetting(DailyRequestManager.context).setIndexImageUrl(AppSettingsManager.getDeviceSetting(DailyRequestManager.context).getIndexImageUrl());
            }

            // Likewise replaces the stored index image URL only when the response brings a
            // different one.
            if (!dailyRequestData.getIndexImage().getImageUrl().equals(AppSettingsManager.getDeviceSetting(DailyRequestManager.context).getIndexImageUrl())) {
                AppSettingsManager.getDeviceSetting(DailyRequestManager.context).setIndexImageUrl(dailyRequestData.getIndexImage().getImageUrl());
            }

            // commit writes synchronously, and getSavedDailyRequest and isNewDay read this stored
            // JSON.
            DailyRequestManager.preference.edit().putString(DailyRequestManager.DAILY_REQUEST, dailyRequestData.toString()).commit();
            SurveyManager.getInstance(DailyRequestManager.context).setDailySurvey(dailyRequestData.getSurvey());

            SharedPreHelper.getSharedPre(DailyRequestManager.context)
                    .setRequestDailyDataCount(0);
            AppUpdater.getInstance(DailyRequestManager.context).setNewVersion(dailyRequestData.getNewVersion(), dailyRequestData.getNewUpdates());
        }

        // Setting the static field to null makes DailyRequestManager.getScheduler build a new
        // sender for the next request.
        DailyRequestManager.scheduler.destroy();
        DailyRequestManager.scheduler = null;
    }
}
