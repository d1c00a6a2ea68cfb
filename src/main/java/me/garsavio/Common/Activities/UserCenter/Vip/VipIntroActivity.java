/*
 * Sells or renews a membership, either through phone-bill billing by carrier or through other
 * methods handled by VipPayFragment44 and VipPayActivity. On creation the titles are set by
 * membership state and the payment info is fetched. updateVipInfo then stores it in mVipIntro and
 * picks the phone-billing layout or the fragment layout. Phone billing takes two taps: the first
 * creates an order while mOrderId is empty, and the next pays it through the carrier's request
 * object. Success from any path ends in finishAndJump, which continues to the URL passed in by the
 * caller. If there is none, it either offers profile creation or simply finishes.
 */
package me.garsavio.Common.Activities.UserCenter.Vip;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Pair;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Payment.PhoneBalancePayment.DianxinPaymentRequest;
import me.garsavio.Common.Payment.PhoneBalancePayment.LiandongPaymentRequest;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

@me.garsavio.G7Annotation.Navigation.UrlRoute(url="garsavio://mediacenter/vip_intro/")
@me.garsavio.G7Annotation.Annotations.NoTitleMarker(url="garsavio://register/select/")
@me.garsavio.G7Annotation.Annotations.LayoutId(idStr="activity_vip_intro")
@Deprecated
public class VipIntroActivity extends CYDoctorNetworkActivity40
        implements me.garsavio.Common.Fragment.Base.GarsavioLoadingFragment.RetryCallback, me.garsavio.Common.Fragment.UserCenter.VipPayFragment44.VipAccountCallback44, me.garsavio.Common.Payment.PhoneBalancePayment.PhoneBalancePayment.PaymentCallback
{
    /**
     * Matches the literal tag used for the subscribing dialogs in payByPhoneBalance.
     */
    protected static final String DIALOG_SUBMITING = "submitting";
    @me.garsavio.G7Annotation.Annotations.ViewInject(click="payByOthers", idStr="vip_intro_text_view_alipay")
    protected android.widget.TextView mAlipay;
    @me.garsavio.G7Annotation.Annotations.ViewInject(click="payByPhoneBalance", idStr="vip_intro_button_create")
    protected Button mCreate;
    /**
     * Extras filled from the launching intent; mNextUrl and its bundle name where to go after a
     * successful purchase.
     */
    @me.garsavio.G7Annotation.Annotations.ExtraBinding(key="an_login_bundle")
    private Bundle mNextUrlBundle;
    @me.garsavio.G7Annotation.Annotations.ExtraBinding(key="an_login_url")
    private String mNextUrl;
    protected String mOrderId;
    protected int mPrice;
    /**
     * Tells the pay fragment whether to broadcast success; stays 0 unless the launcher supplies
     * the extra.
     */
    @me.garsavio.G7Annotation.Annotations.ExtraBinding(key="hw26")
    protected int mViewFrom;
    protected me.garsavio.Common.Data40.UserCenter.VipIntro mVipIntro;

    /**
     * Defaults for when the launcher passes no extras: an empty next URL means finishAndJump takes
     * its non-redirect branches.
     */
    public VipIntroActivity()
    {
        mNextUrl = "";
        mNextUrlBundle = null;
        mViewFrom = 0;
        mVipIntro = null;
    }

    /**
     * Orders one month at the phone-billing price from mVipIntro, so it needs the payment info to
     * have loaded first; paymentMethod becomes the order_type, one of mobile, telecom or unicom.
     */
    protected void createOrder(String paymentMethod)
    {
        int price = mVipIntro.getTelCostInfo().getPrice();
        this.showDialog(R.string.loading, "l");
        new JsonWebOperation("/api/vip/subscribe_order/create/", me.garsavio.Common.Data.ChargeProblem.class, new String[]{"price", String.valueOf(price), "month_num", "1", "order_type", paymentMethod},G7HttpMethod.POST, new PhoneBalanceOrderCallback(this, getApplication())).sendOperation(this.getScheduler());
    }

    protected void fetchVipIntro()
    {
        this.getLoadingFragment().showLoading();
        this.getScheduler().sendOperation(new JsonWebOperation("/api/vip/payment_info/", me.garsavio.Common.Data40.UserCenter.VipIntro.class, new String[0], G7HttpMethod.GET, new VipIntroInfoCallback(this, getApplication())));
    }

    /**
     * The result is set to OK before any branch, so the caller always sees success. With a next
     * URL this screen finishes and the routed activity starts with the saved bundle; if the URL
     * doesn't resolve, it only finishes. Without one, a user with no local patient profiles gets a
     * dialog rather than an immediate finish.
     */
    protected void finishAndJump()
    {
        this.setResult(android.app.Activity.RESULT_OK);
        if (!android.text.TextUtils.isEmpty(this.mNextUrl))
        {
            this.finish();
            Pair<String, Bundle> nextInfo = this.getNextUrlNBundle();
            android.content.Intent nextIntent = me.garsavio.G7Annotation.Navigation.ActivityRouter.getIntentFromURL(this, this.mNextUrl);
            if (nextIntent != null)
            {
                if (nextInfo.second != null)
                {
                    nextIntent.putExtras((android.os.Bundle)nextInfo.second);
                }
                this.startActivity(nextIntent);
            }
        }
        else if (me.garsavio.Common.DataManager.PatientProfileManager.getInstance().getLocalData().size() == 0)
        {
            new me.garsavio.Common.Dialog.AlertDialogFragment().setButtons("现在去", getString(R.string.cancel)).setTitle("开通成功").setMessage("您已成功开通会员，马上去创建家人的健康资料吧").setOnButtonClickListener(new ProfileRedirectListener(this)).show(this.getSupportFragmentManager(), "");
        }
        else
        {
            this.finish();
        }
    }

    protected android.os.Bundle getNextBundle()
    {
        return this.mNextUrlBundle;
    }

    protected String getNextUrl()
    {
        return this.mNextUrl;
    }

    protected Pair<String, Bundle> getNextUrlNBundle()
    {
        return new Pair<String, Bundle>(this.mNextUrl, this.mNextUrlBundle);
    }

    /**
     * Analytics entry number: 1 for users flagged as paying by Alipay, otherwise 2. The
     * problem-flow subclass shifts these to 2 and 3.
     */
    protected int getPayFlurryEntryNum()
    {
        return me.garsavio.Common.user.UserAccount.getUser(this).isVipAlipay() ? 1 : 2;
    }

    protected String getPayFlurryName()
    {
        return "BuyVipInUCenter";
    }

    protected int getViewFrom()
    {
        return this.mViewFrom;
    }

    /**
     * Members who are not yet members see create wording; everyone else, including expired
     * members, sees renew wording.
     */
    protected void initViews()
    {
        if (me.garsavio.Common.user.UserAccount.getUser(this).isNotVip())
        {
            this.setTitle(R.string.usercenter_vip_tip_how_create);
            this.mCreate.setText(R.string.usercenter_create_vip);
            this.mAlipay.setText(R.string.usercenter_create_vip_other_methods);
        }
        else
        {
            this.setTitle(R.string.usercenter_vip_renew);
            this.mCreate.setText(R.string.usercenter_renew_vip);
            this.mAlipay.setText(R.string.usercenter_renew_vip_alipay);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data)
    {
        // Whenever an order exists, every result, whatever its request code, is passed to the
        // telecom payment request first, before normal dispatch.
        if (!android.text.TextUtils.isEmpty(this.mOrderId))
        {
            DianxinPaymentRequest.sharedInstance().onActivityResult(requestCode, data, this, this.mOrderId);
        }
        switch (requestCode)
        {
            // 773 is the request code payByOthers uses; only an OK result counts as an opened
            // account, and a cancelled result is not passed on to super.
            case 773:
                if (resultCode != android.app.Activity.RESULT_OK)
                {
                    break;
                }
                this.vipAccountOpened();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onContinueCreate(android.os.Bundle savedInstanceState)
    {
        super.onContinueCreate(savedInstanceState);

        // The retry callback must be set before the first fetch so a failure can be retried.
        this.getLoadingFragment().setCallback(this);
        this.initViews();
        this.fetchVipIntro();
    }

    @Override
    protected void onNewIntent(android.content.Intent intent)
    {
        super.onNewIntent(intent);
        ((me.garsavio.Common.Fragment.UserCenter.VipPayFragment44)this.getSupportFragmentManager().findFragmentById(R.id.vip_intro_fragment_pay)).checkOrderStatus();
    }

    @Override
    public void onRetryClicked()
    {
        this.fetchVipIntro();
    }

    public void payByOthers(android.view.View view)
    {
        // Hands the loaded intro and the entry origin to VipPayActivity, and its result returns
        // under request code 773.
        me.garsavio.G7Annotation.Navigation.ActivityLauncher.openForResult(this, 773, VipPayActivity.class, "vip1", this.mVipIntro, "z4", this.getViewFrom());
    }

    public void payByPhoneBalance(android.view.View view)
    {
        // Expired members are logged as again and everyone else as first; the same rule builds the
        // fragment's analytics parameters.
        String type = me.garsavio.Common.user.UserAccount.getUser(this).isVipExpire() ? "again" : "first";
        me.garsavio.Common.Utility.Logger.logFlurry(this.getPayFlurryName(), "type", type, "entry_num", String.valueOf(this.getPayFlurryEntryNum()), "clicked_entry", "by_phone");
        // Carriers are tried in order: mobile, then telecom, then unicom only if the intro allows
        // it. On a device matching none, the tap only logs the analytics event.
        if (me.garsavio.Common.Utility.DeviceInfo.getInstance(this).isChinaMobile())
        {
            if (android.text.TextUtils.isEmpty(mOrderId))
            {
                createOrder("mobile");
            }
            else
            {
                showDialog("正在订阅", "submitting");
                // The order id is passed in both the order and transaction slots, and mPrice is
                // used, not the intro price used when the order was created.
                LiandongPaymentRequest.sharedInstance().pay(mPrice, mOrderId, mOrderId, this, this);
            }
        }
        else if (me.garsavio.Common.Utility.DeviceInfo.getInstance(this).isChinaTelecom())
        {
            if (android.text.TextUtils.isEmpty(mOrderId))
            {
                createOrder("telecom");
            }
            else
            {
                showDialog("正在订阅", "submitting");
                DianxinPaymentRequest.sharedInstance().pay(mPrice, mOrderId, mOrderId, this, this);
            }
        }
        else if (mVipIntro.canUseUnicom())
        {
            if (android.text.TextUtils.isEmpty(mOrderId))
            {
                createOrder("unicom");
            }
            else
            {
                // Unicom adds a confirmation step; what happens on confirm is left to the
                // listener.
                showDialog(new me.garsavio.Common.Dialog.AlertDialogFragment().setTitle("开通会员").setMessage("确定每月支付8元话费开通包月会员服务？").setButtons("确定", "取消").setOnButtonClickListener(new VipIntroUnicomConfirmListener(this)), "");
            }
        }
    }

    @Override
    public void paymentReturned(boolean success, String errMsg)
    {
        android.os.Handler mainHandler = new android.os.Handler(this.getMainLooper());
        // Posting to the main looper runs the follow-up on the UI thread whichever thread reports
        // the payment, after a 20 ms delay.
        mainHandler.postDelayed(new PaymentReturnedTask(this, errMsg, success), 20L);
    }

    protected void updateVipInfo(me.garsavio.Common.Data40.UserCenter.VipIntro vipIntro)
    {
        this.mVipIntro = vipIntro;
        try
        {
            ((TextView)this.findViewById(R.id.vip_intro_text_view_normal_ask_times)).setText(this.mVipIntro.getQueueProblemRateInfo());
            // Phone billing is offered when both carrier-pay flags are set and mobile billing is
            // available, or when unicom is allowed both by the intro and by the app.
            if ((this.getResources().getBoolean(R.bool.show_cmcc_pay) && (this.getResources().getBoolean(R.bool.show_telecom_pay) && me.garsavio.Common.Utility.DeviceInfo.getInstance(this).isMobileAvailable())) || (this.mVipIntro.canUseUnicom() && me.garsavio.GarsavioApp.GarsavioApp.getInstance().showUnicomVip()))
            {
                TextView view = (TextView)this.findViewById(R.id.vip_intro_cost_info_desc);
                if (me.garsavio.Common.Utility.DeviceInfo.getInstance(this).isChinaMobile())
                {
                    view.setText("移动用户手机话费包月");
                }
                else if (me.garsavio.Common.Utility.DeviceInfo.getInstance(this).isChinaTelecom())
                {
                    view.setText("电信用户手机话费包月");
                }
                else
                {
                    // On a device that is neither mobile nor telecom, which can only reach here
                    // through the unicom condition or the flags, the server description is shown,
                    // with the unicom icon and hints only when unicom is usable.
                    view.setText(this.mVipIntro.getTelCostInfo().getDesc());
                    if (this.mVipIntro.canUseUnicom())
                    {
                        view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unicom, 0, 0, 0);
                        this.findViewById(R.id.vip_intro_linear_layout_hints).setVisibility(android.view.View.VISIBLE);
                    }
                    else
                    {
                        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        this.findViewById(R.id.vip_intro_linear_layout_hints).setVisibility(android.view.View.GONE);
                    }
                }

                this.findViewById(R.id.vip_intro_linear_layout_pay).setVisibility(android.view.View.VISIBLE);
                this.findViewById(R.id.vip_intro_relative_layout_price).setVisibility(android.view.View.VISIBLE);
                ((TextView)this.findViewById(R.id.vip_intro_cost_info_old_price)).setText(me.garsavio.Common.Utility.SpannableUtils.getSpannable(this.mVipIntro.getTelCostInfo().getOldPrice()));
                ((TextView)this.findViewById(R.id.vip_intro_cost_info_price)).setText(String.valueOf(this.mVipIntro.getTelCostInfo().getPrice()));
                FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                me.garsavio.Common.Fragment.UserCenter.VipPayFragment44 fragment = (me.garsavio.Common.Fragment.UserCenter.VipPayFragment44)this.getSupportFragmentManager().findFragmentById(R.id.vip_intro_fragment_pay);
                // True whenever the entry origin is non-zero; the problem subclass always returns
                // 1.
                fragment.setPaymentNeedSuccBroadcast(this.getViewFrom() != 0);
                fragment.setVipAccountCallback(this);
                // In the phone-billing layout the pay fragment is hidden but still gets the
                // callback, so its results still reach this activity.
                transaction.hide(fragment);
                transaction.commit();
            }
            else
            {
                // Without phone billing, all phone-billing views are hidden and the fragment gets
                // the intro to show other payment options.
                this.findViewById(R.id.vip_intro_linear_layout_hints).setVisibility(android.view.View.GONE);
                this.findViewById(R.id.vip_intro_linear_layout_pay).setVisibility(android.view.View.GONE);
                this.findViewById(R.id.vip_intro_relative_layout_price).setVisibility(android.view.View.GONE);
                me.garsavio.Common.Fragment.UserCenter.VipPayFragment44 fragment = (me.garsavio.Common.Fragment.UserCenter.VipPayFragment44)this.getSupportFragmentManager().findFragmentById(R.id.vip_intro_fragment_pay);
                fragment.setPaymentNeedSuccBroadcast(this.getViewFrom() != 0);
                fragment.setVipAccountCallback(this);
                fragment.update(this.mVipIntro);
                // Flat key/value pairs matching those logged in payByPhoneBalance, except the
                // clicked entry is by_alipay.
                String[] params = new String[]{"type", me.garsavio.Common.user.UserAccount.getUser(this).isVipExpire() ? "again" : "first", "entry_num", String.valueOf(this.getPayFlurryEntryNum()), "clicked_entry", "by_alipay"};
                fragment.setFlurryParams(this.getPayFlurryName(), params);
            }
            this.findViewById(R.id.vip_intro_scroll_view).setVisibility(android.view.View.VISIBLE);
        }
        catch (Exception ex)
        {
            me.garsavio.Common.Utility.Logger.debug(ex);
        }
    }

    @Override
    public void vipAccountOpened()
    {
        android.os.Handler mainHandler = new android.os.Handler(this.getMainLooper());
        // Same main-thread 20 ms deferral as paymentReturned, so both the 773 result path and
        // fragment callbacks go through one task.
        mainHandler.postDelayed(new VipAccountOpenedTask(this), 20L);
    }
}
