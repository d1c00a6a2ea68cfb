/*
 * Handles a tap on a phone order. It marks the order viewed and lowers the inquiry badge, then
 * opens either the payment route or the problem detail screen depending on the order status.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.Common.Data.PhoneOrder;
import me.garsavio.Common.Data40.BadgeData;
import me.garsavio.Common.DataManager.BadgeManager;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class PhoneOrderItemClickListener implements AdapterView.OnItemClickListener {
    final PhoneOrdersFragment fragment;

    PhoneOrderItemClickListener(PhoneOrdersFragment phoneordersfragment)
    {
        super();
        fragment = phoneordersfragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The row id, not the position, is used as the index into the adapter, so the two must
        // agree for the right order to be read.
        PhoneOrder phoneOrder = (PhoneOrder)adapterview.getItemAtPosition((int)l);
        if(!phoneOrder.isViewed())
        {
            phoneOrder.setIsViewed(true);
            BadgeData badgedata = BadgeManager.getInstance(fragment.getAppContext()).getBadgeData();
            // The count is lowered only while it is above zero, so it never goes negative: 3
            // becomes 2, while 0 stays 0 and no badge update is sent.
            if(badgedata.getInquiryNum() > 0)
            {
                int j = badgedata.getInquiryNum() - 1;
                badgedata.setInquiryNum(j);
                BadgeManager.getInstance(fragment.getAppContext()).updateBadge();
            }
        }
        // Status 1 opens the phone problem payment route with the order itself. Any other status
        // opens the detail screen with the problem id and h0 set to 1.
        if(phoneOrder.getStatus() == 1)
        {
            ActivityRouter.open(fragment.getActivity(), "garsavio://pay/phone_problem/", "h18", phoneOrder, "h12", "");
        }
        else
        {
            ActivityLauncher.open(fragment.getActivity(), MineProblemDetailActivity.class, new Object[] { "f1", phoneOrder.getProblemId(), "h0", Integer.valueOf(1) });
        }
    }
}
