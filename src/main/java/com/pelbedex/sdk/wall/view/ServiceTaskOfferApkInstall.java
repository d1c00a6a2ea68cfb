/*
 * Handles installing a downloaded offer APK. It sends its tasks to OfferTaskProcesser and matches
 * only other tasks of this class. When the installed app opens, it reports the offer reward to the
 * SDK status listener before the base class runs.
 */
package com.pelbedex.sdk.wall.view;

import com.pelbedex.sdk.base.sys.BaseServiceTask;
import com.pelbedex.sdk.base.sys.BaseServiceTaskApkInstall;
import com.pelbedex.sdk.base.task.Task;
import com.pelbedex.sdk.wall.OfferSdk;
import com.pelbedex.sdk.wall.task.OfferTaskProcesser;

/**
 * Apk下载后的安装任务执行者
 * 
 */
public class ServiceTaskOfferApkInstall extends BaseServiceTaskApkInstall {

    @Override
    protected void sendTask(Task task) {
        OfferTaskProcesser.tryToProcessTask(context, task);
    }

    @Override
    public boolean equalsTask(BaseServiceTask serviceTask) {
        if (serviceTask == null || !(serviceTask instanceof ServiceTaskOfferApkInstall)) {
            return false;
        }
        return super.equalsTask(serviceTask);
    }

    @Override
    public void openSuccess(String content) {
        if (OfferSdk.statusListener != null && cyContent != null) {
            // The reward is the content's offer times OfferSdk.RATE, cast to int, so a fractional
            // product such as 2.5 is reported as 2.
            OfferSdk.statusListener.onTotalOfferResultBack(true, (int) (cyContent.getOffer() * OfferSdk.RATE));
        }
        super.openSuccess(content);
    }
}
