/*
 * Shows the membership offer while the user is asking a question, and adds a button to pay for
 * that single question instead. It reuses the parent's purchase flow, overriding the titles,
 * analytics names and entry origin. The question details come from the next-URL bundle passed in
 * by the caller. A paid single question returns under request code 0x120, which flags the bundle
 * and continues through finishAndJump.
 */
package me.garsavio.Common.Activities.UserCenter.Vip;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Payment.ClinicAskAppendPayActivity;
import me.garsavio.Common.Activities.Payment.ClinicTextAskPayActivity;
import me.garsavio.Common.DataManager.DailyDataManager;
import me.garsavio.Common.Utility.Logger;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

@me.garsavio.G7Annotation.Navigation.UrlRoute(url="garsavio://mediacenter/vip_intro_problem/")
public class VipIntroForProblemActivity extends VipIntroActivity
{
    @me.garsavio.G7Annotation.Annotations.ViewInject(click="gotoPayProblem", idStr="vip_intro_button_pay_problem")
    private Button mPayProblem;

    /**
     * Without a bundle, the problem id and question stay empty and the type stays 0. An empty
     * question opens the new-question payment with the problem id and type; a non-empty one opens
     * the append payment with only the question.
     */
    protected void gotoPayProblem(android.view.View view)
    {
        String problemId = "";
        int type = 0;
        String question = "";
        Bundle bundle = this.getNextBundle();
        if (bundle != null) {
            problemId = bundle.getString("z7");
            if (bundle.containsKey("f2"))
                type = bundle.getInt("f2");
            if (bundle.containsKey("f1"))
                question = bundle.getString("f1");
        }
        if (TextUtils.isEmpty(question)) {
            ActivityLauncher.openForResult(this, 0x120, ClinicTextAskPayActivity.class, "z7", problemId, "f2", type);
        } else {
            ActivityLauncher.openForResult(this, 0x120, ClinicAskAppendPayActivity.class, "f1", question);
        }
        // Entry numbers 2 and 3 match those getPayFlurryEntryNum returns here.
        Logger.logFlurry("BuyVipWhenAsk", "clicked_entry", "pay_once", "entry_num", UserAccount.getUser(this).isVipAlipay() ? "2" : "3");
    }

    @Override
    protected int getPayFlurryEntryNum()
    {
        return UserAccount.getUser(this).isVipAlipay() ? 2 : 3;
    }

    @Override
    protected String getPayFlurryName()
    {
        return "BuyVipWhenAsk";
    }

    @Override
    protected int getViewFrom()
    {
        // Always 1, so the pay fragment is always told to broadcast success from this screen.
        return 1;
    }

    @Override
    protected void initViews()
    {
        // The parent sets wording by membership state first; this then replaces the title and
        // button text and shows the pay-once button priced from DailyDataManager.
        super.initViews();
        this.setTitle(R.string.usercenter_vip_for_problem);
        this.mCreate.setText(R.string.usercenter_vip_for_problem);
        this.mPayProblem.setVisibility(android.view.View.VISIBLE);
        this.mPayProblem.setText(this.getString(R.string.usercenter_vip_pay_problem, new Object[] { DailyDataManager.getInstance().getProblemPrice() }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data)
    {
        switch (requestCode)
        {
            // 0x120 is 288, the request code used by gotoPayProblem.
            case 0x120:
                if (resultCode == android.app.Activity.RESULT_OK)
                {
                    if (this.getNextBundle() != null)
                    {
                        // getNextBundle returns the same object that finishAndJump puts into the
                        // next intent, so this flag travels with it; the parent's telecom
                        // forwarding is skipped on this path.
                        this.getNextBundle().putBoolean("hw25", true);
                    }
                    this.finishAndJump();
                }
                else
                {
                    // Non-OK results fall to the parent, which forwards to the telecom request if
                    // an order exists and otherwise to the base handler.
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
