/*
 * Adds an OperationSender to CYSupportActivity, created on the first getScheduler call and
 * destroyed in onDestroy; screens that never call getScheduler never create one.
 */
package me.garsavio.Common.Activities.Base;

import me.garsavio.Common.Network.OperationSender;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute
public abstract class CYDoctorNetworkActivity40 extends CYSupportActivity {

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
