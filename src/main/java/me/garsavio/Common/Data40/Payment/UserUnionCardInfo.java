/*
 * Holds a user's saved bank cards and several hint texts, read from JSON by key. UnionCardInfo
 * describes one card: its id, full number and masked number. The outer object keeps the card list
 * and hints, and getCards hands the list out, creating it first if parsing left it null.
 */
package me.garsavio.Common.Data40.Payment;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

import org.json.JSONObject;

public class UserUnionCardInfo extends JSONableObject {

    /**
     * One card entry; the no-argument constructor serves JSON parsing, the three-argument one
     * builds an entry directly.
     */
    public static class UnionCardInfo extends JSONableObject {

        @JsonField(key = "card_num")
        protected String mCardNum;

        @JsonField(key = "card_num_mask")
        protected String mCardNumMask;

        @JsonField(key = "id")
        protected String mId;

        public UnionCardInfo() {

        }

        public UnionCardInfo(String id, String cardNum, String cardNumMask) {
            mId = id;
            mCardNum = cardNum;
            mCardNumMask = cardNumMask;
        }

        public String getCardNum() {
            return mCardNum;
        }

        public String getCardNumMask() {
            return mCardNumMask;
        }

        public String getId() {
            return mId;
        }
    }

    @JsonField(key = "cards")
    protected ArrayList<UnionCardInfo> mCards;

    @JsonField(key = "fast_pay_hint")
    protected String mFastPayHint;

    @JsonField(key = "normal_pay_hint")
    protected String mNormalPayHint;

    @JsonField(key = "order_submitted_hint")
    protected String mOrderSubmittedHint;

    @JsonField(key = "yinlian_phonenum")
    protected String mPhoneNum;

    /**
     * Returns this no matter what the parent's parse returns, so callers can chain on the same
     * instance.
     */
    @Override
    public Object fromJSONObject(JSONObject json) {
        super.fromJSONObject(json);

        return this;
    }

    /**
     * Creates an empty list on first use, so this never returns null. The list returned is the
     * field itself, so changes to it change this object.
     */
    public ArrayList<UnionCardInfo> getCards() {
        if (mCards == null) {
            mCards = new ArrayList<UnionCardInfo>();
        }
        return mCards;
    }

    public String getFastPayHint() {
        return mFastPayHint;
    }

    public String getNormalPayHint() {
        return mNormalPayHint;
    }

    public String getOrderSubmittedHint() {
        return mOrderSubmittedHint;
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }

}
