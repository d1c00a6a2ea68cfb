/*
 * Handles the daily-data request for DailyDataManager. A failure schedules another attempt only
 * while the saved refresh count is below 5. A success stamps the response with today's date and
 * saves it, so shouldUpdate returns false for the rest of that day.
 */
package me.garsavio.Common.DataManager;

import android.content.Context;

import me.garsavio.Common.Data.DailyRequestData;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.IntDateUtils;

final class DailyDataCallback implements WebOperation.OperationCallback {
    final DailyDataManager dailyManager;
    final Context context;

    DailyDataCallback(DailyDataManager dailyManager, Context context) {
        this.dailyManager = dailyManager;
        this.context = context;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        // The count comes from the saved data. For example, a count of 4 queues a retry and a
        // count of 5 does not.
        if (dailyManager.getLocalData().getRefreshTimes() < 5) {
            dailyManager.scheduleRetry(this.context);
        }
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        DailyRequestData responseContent = (DailyRequestData) result.getResponseContent();
        responseContent.setRefreshedDate(IntDateUtils.getDateToday());
        dailyManager.setLocalData(responseContent);
    }
}
