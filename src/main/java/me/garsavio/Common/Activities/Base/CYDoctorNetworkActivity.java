/*
 * Adds an OperationSender to CYDoctorActivity, created on the first getScheduler call and
 * destroyed in onDestroy, so a screen that never asks for it never creates one.
 */
package me.garsavio.Common.Activities.Base;

import me.garsavio.Common.Network.OperationSender;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

/**
 * 网络加载Activity子类
 * 
 */
@UrlRoute
public abstract class CYDoctorNetworkActivity extends CYDoctorActivity {

    protected OperationSender scheduler;

    public OperationSender getScheduler() {
        if (this.scheduler == null) {
            this.scheduler = new OperationSender(this);
        }

        return this.scheduler;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (this.scheduler != null) {
            this.scheduler.destroy();
        }
    }

}
