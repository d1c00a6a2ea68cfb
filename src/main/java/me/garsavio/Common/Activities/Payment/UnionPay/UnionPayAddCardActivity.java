/*
 * Pays with a bank card entered by hand instead of a saved one, reusing the UnionPayActivity flow.
 * It swaps in the add-card layout, the plain pay endpoint, its own button title and the normal pay
 * hint. It sends the phone, card number, name and ID number with the order.
 */
package me.garsavio.Common.Activities.Payment.UnionPay;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.Payment.OrderType;
import me.garsavio.Common.Utility.ActivityUiUtils;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr = "activity_union_main")
public class UnionPayAddCardActivity extends UnionPayActivity {
    @ViewInject(idStr = "add_union_card_edittext_card_name")
    protected EditText mCardNameText;
    @ViewInject(idStr = "add_union_card_edittext_card_num")
    protected EditText mCardNumText;
    @ViewInject(idStr = "add_union_card_edittext_id_num")
    protected EditText mIdText;
    @ViewInject(idStr = "add_union_card_edittext_telephone")
    protected EditText mMobileText;

    @Override
    protected int getContentLayout() {
        return R.layout.view_union_add_card;
    }

    /**
     * Left empty so no saved card is preselected; the card number comes from its own field
     * instead.
     */
    @Override
    protected void initContentViews(View contentView) {
    }

    @Override
    protected String getSubmitUrl() {
        return "/ssl/api/vip/paid/unionpay";
    }

    @Override
    protected String getSubmitTitle() {
        return "确认提交";
    }

    /**
     * Fields are checked in a fixed order: phone, card number, ID, then name. The first failure
     * shows a message, opens the keyboard on that field and returns null, so pay sends nothing.
     */
    @Override
    protected String[] getSubmitParams() {
        String cardNum = this.mCardNumText.getText().toString().trim();
        String phoneNum = this.mMobileText.getText().toString().trim();
        String idCard = this.mIdText.getText().toString().trim();
        String cardName = this.mCardNameText.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            showToast("请输入手机号");
            ActivityUiUtils.showSoftKeyBoard(this, this.mMobileText);
            return null;
        } else if (!TextUtils.isDigitsOnly(phoneNum) || phoneNum.length() != 11) {
            showToast("手机号应为11位数字");
            ActivityUiUtils.showSoftKeyBoard(this, this.mMobileText);
            return null;
        } else if (TextUtils.isEmpty(cardNum) || !TextUtils.isDigitsOnly(cardNum)) {
            showToast("请输入有效的卡号");
            ActivityUiUtils.showSoftKeyBoard(this, this.mCardNumText);
            return null;
        } else if (TextUtils.isEmpty(idCard) || idCard.length() != 18) {
            showToast("请输入身份证号");
            ActivityUiUtils.showSoftKeyBoard(this, this.mIdText);
            return null;
        } else if (!TextUtils.isEmpty(cardName)) {
            return new String[]{"order_id", this.mOrderId, "order_type", OrderType.getOrderType(this.mOrderType), "cellphone", phoneNum, "card_num", cardNum, "card_name", cardName, "id_card", idCard};
        } else {
            showToast("请输入开户姓名");
            ActivityUiUtils.showSoftKeyBoard(this, this.mCardNameText);
            return null;
        }
    }

    @Override
    protected String getPayHint() {
        return this.mUserUnionCardInfo.getNormalPayHint();
    }
}
