/*
 * Lets a user redeem a membership card by number. At creation the loading view is hidden, and an
 * existing member sees only a message in place of the input and submit button. Submitting posts
 * the trimmed card number and shows a progress dialog; the result, parsed into VipCardPayResult,
 * goes to a callback that holds this activity and the card number.
 */
package me.garsavio.Common.Activities.UserCenter.Vip;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;
import me.garsavio.G7Annotation.Annotations.JsonField;

@me.garsavio.G7Annotation.Annotations.LayoutId(idStr = "activity_vip_card")
@me.garsavio.G7Annotation.Navigation.UrlRoute(url = "garsavio://usercenter/vip_card/")
public class VipCardActivity extends me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40
{
    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "vipcard_edittext_card_num")
    protected EditText mCardNum;
    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "vipcard_textview_msg")
    protected TextView mHint;
    @me.garsavio.G7Annotation.Annotations.ViewInject(click = "submit", idStr = "vipcard_button_submit")
    protected View mSubmit;

    @Override
    protected void onContinueCreate(android.os.Bundle savedInstanceState)
    {
        super.onContinueCreate(savedInstanceState);
        setTitle("我的会员卡");
        this.getLoadingFragment().hide();
        if (me.garsavio.Common.user.UserAccount.getUser(this).isVip())
        {
            showMsgView("您现在已经是会员\n建议会员到期后再使用会员卡");
        }
    }

    /**
     * Swaps the form for a single message: the input and submit views are hidden and the hint view
     * shows the text.
     */
    public void showMsgView(String msg)
    {
        mCardNum.setVisibility(android.view.View.GONE);
        mSubmit.setVisibility(android.view.View.GONE);
        mHint.setVisibility(android.view.View.VISIBLE);
        mHint.setText(msg);
    }

    public void submit(android.view.View view)
    {
        String cardNum = mCardNum.getText().toString().trim();
        // The number is trimmed first, so input made only of spaces is rejected with a toast and
        // no request is sent.
        if (android.text.TextUtils.isEmpty(cardNum))
        {
            showToast("请输入示例会员卡号");
        }
        else
        {
            // Parameters are flat key/value pairs, here one pair named card_num.
            String[] params = new String[]{"card_num", cardNum};
            showDialog("正在提交", "SUBMITTING");
            new JsonWebOperation("/api/vip/subscribe/card", VipCardPayResult.class, params, G7HttpMethod.POST, new VipCardPayCallback(this, cardNum)).sendOperation(getScheduler());
        }
    }

    /**
     * Response model: the success flag and the error message are filled from the JSON keys success
     * and error_msg.
     */
    public static class VipCardPayResult extends JSONableObject
    {
        @JsonField(key = "success")
        public boolean mSuccess;
        @JsonField(key = "error_msg")
        public String mMsg;
        public VipCardPayResult()
        {
        }
    }
}
