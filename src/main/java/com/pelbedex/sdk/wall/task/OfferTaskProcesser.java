/*
 * Sends a wall task on a background thread when the network is available and queues it through
 * WallTaskManager otherwise.
 */
package com.pelbedex.sdk.wall.task;

import android.content.Context;

import com.pelbedex.sdk.base.task.Task;
import com.pelbedex.sdk.base.task.TaskProcesser;
import com.pelbedex.sdk.tool.device.NetInfo;
import com.pelbedex.sdk.wall.data.WallRequest;

public class OfferTaskProcesser {

    public static final void tryToProcessTask(final Context context, final Task task) {

        if (NetInfo.isNetworkAvailable(context)) {

            new Thread() {
                @Override
                public final void run() {

                    // The task's own parameters are appended after the wall request parameters; if
                    // processing reports failure, the task is queued for a later retry.
                    if (!TaskProcesser.processTask(context, task, WallRequest.getWallRequestParams(context).append(task.getTaskParams()).toString())) { //处理任务
                        WallTaskManager.addTask(context, task);
                    }
                }
            }.start();
        } else {
            WallTaskManager.addTask(context, task);
        }
    }

}
