/*
 * Carries the data for presenting VIP purchase options, parsed from JSON through the @JsonField
 * keys: phone carrier type, balance, which payment routes are allowed, a list of Alipay plans, one
 * phone-bill plan and descriptive entries. The three nested classes are the element types of those
 * fields and are filled by the same mapping, so one VipIntro holds a small tree of them. Callers
 * read everything through getters, and isTelecom is the only member that derives a value.
 */
package me.garsavio.Common.Data40.UserCenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class VipIntro extends JSONableObject {
    /**
     * Expected values of phone_type; only PHONE_TYPE_TELECOM is compared against in this class.
     */
    public static final String PHONE_TYPE_TELECOM = "telecom";
    public static final String PHONE_TYPE_UNICOM = "unicom";
    public static final String PHONE_TYPE_MOBILE = "mobile";
    public static final String PHONE_TYPE_OTHER = "other";

    @JsonField(key = "queue_problem_rate_info")
    protected String mQueueProblemRateInfo;
    @JsonField(key = "phone_type")
    private String mPhoneType;
    @JsonField(key = "can_use_unicom")
    private boolean mCanUseUnicom;
    @JsonField(key = "balance")
    private int mBalance;
    @JsonField(key = "can_use_tel_cost")
    private boolean mCanUseTelCost;
    @JsonField(key = "alipay_info")
    private List<AlipayInfo> mAlipayInfoList;
    @JsonField(key = "tel_cost_info")
    private TelCostInfo mTelCostInfo;
    @JsonField(key = "vip_desc")
    private ArrayList<VipDesc> mDescList;

    public boolean canUseUnicom() {
        return mCanUseUnicom;
    }

    public List<AlipayInfo> getAlipayInfoList() {
        return mAlipayInfoList;
    }

    public int getBalance() {
        return mBalance;
    }

    public ArrayList<VipDesc> getDescList() {
        return this.mDescList;
    }

    public String getQueueProblemRateInfo() {
        return mQueueProblemRateInfo;
    }

    public TelCostInfo getTelCostInfo() {
        return mTelCostInfo;
    }

    public boolean isCanUseTelCost() {
        return mCanUseTelCost;
    }

    public boolean isTelecom() {
        // True only for an exact, case-sensitive match: "telecom" gives true, while "Telecom", an
        // empty string or a null phone_type give false; the isEmpty test keeps equals from running
        // on null.
        return !TextUtils.isEmpty(mPhoneType) && mPhoneType.equals(PHONE_TYPE_TELECOM);
    }

    /**
     * One entry of alipay_info; price is an int while the old and difference prices arrive as
     * strings, so they cannot be compared without parsing.
     */
    public static class AlipayInfo extends JSONableObject {
        @JsonField(key = "diff_price")
        private String mDiffPrice;

        @JsonField(key = "month_num")
        private String mMonthNum;

        @JsonField(key = "price")
        private int price;

        @JsonField(key = "old_price")
        private String mOldPrice;

        @JsonField(key = "desc")
        private String mDesc;

        @JsonField(key = "is_selected")
        private boolean mIsSelected;

        public String getDesc() {
            return mDesc;
        }

        public String getDiffPrice() {
            return mDiffPrice;
        }

        public boolean getIsSelected() {
            return mIsSelected;
        }

        public String getMonthNum() {
            return mMonthNum;
        }

        public String getOldPrice() {
            return mOldPrice;
        }

        public int getPrice() {
            return price;
        }
    }

    /**
     * The single tel_cost_info plan, using the same key names as AlipayInfo but with no month
     * count or selection flag.
     */
    public static class TelCostInfo extends JSONableObject {
        @JsonField(key = "desc")
        private String mDesc;
        @JsonField(key = "old_price")
        private String mOldPrice;
        @JsonField(key = "diff_price")
        private String mDiffPrice;
        @JsonField(key = "price")
        private int mPrice;

        public String getDesc() {
            return mDesc;
        }

        public String getDiffPrice() {
            return mDiffPrice;
        }

        public String getOldPrice() {
            return mOldPrice;
        }

        public int getPrice() {
            return mPrice;
        }
    }

    /**
     * A title and description pair; MyVipInfo reads its own vip_desc list into this same type.
     */
    public static class VipDesc extends JSONableObject {
        @JsonField(key = "desc")
        private String mDesc;
        @JsonField(key = "title")
        private String mTitle;

        public String getDesc() {
            return mDesc;
        }

        public String getTitle() {
            return mTitle;
        }
    }
}
