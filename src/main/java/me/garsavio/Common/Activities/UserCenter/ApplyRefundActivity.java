/*
 * Refund request screen. The submit button is wired to ApplyRefundClickListener. submitApplication
 * shows the loading view and sends the entered phone number with BalanceRefundOperation, and
 * ApplyRefundCallback handles the reply.
 */
package me.garsavio.Common.Activities.UserCenter;

import android.os.Bundle;
import android.widget.EditText;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Network.WebOperations.BalanceRefundOperation;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://usercenter/balance/refund/")
public class ApplyRefundActivity extends CYDoctorNetworkActivity40
{
    final void submitApplication()
    {
        getLoadingFragment().showLoading();
        // The phone number is read at submit time and sent as typed, with no checks here.
        String phoneNumber = ((EditText)findViewById(R.id.phone_num)).getText().toString();
        BalanceRefundOperation operation = new BalanceRefundOperation(phoneNumber, new ApplyRefundCallback(this));
        getScheduler().sendOperation(operation);
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_balance_refund);
        setTitle("申请退款");

        findViewById(R.id.submit).setOnClickListener(new ApplyRefundClickListener(this));
    }
}
