/*
 * Adds an OperationSender bound to the host activity, created on the first getScheduler call and
 * destroyed with the fragment.
 */
package me.garsavio.Common.Fragment.Base;

import me.garsavio.Common.Network.OperationSender;

/**
 * The fragment that is able to send web operations.
 */
public class CYDoctorNetworkFragment extends CYDoctorFragment {
    protected OperationSender scheduler;

    public OperationSender getScheduler() {
        if (scheduler == null)
            scheduler = new OperationSender(this.getActivity());
        return scheduler;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a scheduler that getScheduler actually created is destroyed.
        if (scheduler != null) {
            scheduler.destroy();
        }
    }
}
