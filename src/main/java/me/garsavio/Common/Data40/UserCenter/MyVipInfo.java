/*
 * Holds a user's VIP membership details read from JSON: each field is bound to the key in its
 * @JsonField annotation, and the class has only getters, so its values come solely from that
 * mapping. The description entries reuse VipIntro.VipDesc, so both classes share the same item
 * shape.
 */
package me.garsavio.Common.Data40.UserCenter;

import java.util.List;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class MyVipInfo extends JSONableObject {

    @JsonField(key = "bind_phone")
    private String mBindPhone;
    @JsonField(key = "vip_type")
    private String mVipType;
    @JsonField(key = "subscribe_time_info")
    private String mSubscribeTimeInfo;
    @JsonField(key = "vip_status")
    private String mVipStatus;
    @JsonField(key = "unsubscribe_info")
    private String mUnsubscribeInfo;
    @JsonField(key = "service_info")
    private String mServiceInfo;
    @JsonField(key = "service_phone")
    private String mServicePhone;
    @JsonField(key = "telecom_unsubscribe_info")
    private String mDianxinUnsubscribeInfo;
    /**
     * Starts as true, so getAutoRenew reports true unless the mapping assigns a value from
     * vip_autorenew.
     */
    @JsonField(key = "vip_autorenew")
    private boolean mAutoRenew = true;
    
	
	/**
	 * Declared as List here, while VipIntro binds the same key to an ArrayList, so callers of
	 * getDescList should rely only on List.
	 */
	@JsonField(key = "vip_desc")
	private List<VipIntro.VipDesc> mDescList;

    public boolean getAutoRenew() {
        return mAutoRenew;
    }

    public String getBindPhone() {
        return mBindPhone;
    }

    public List<VipIntro.VipDesc> getDescList() {
        return mDescList;
    }

    public String getDianxinUnsubscribeInfo() {
        return mDianxinUnsubscribeInfo;
    }

    public String getServiceInfo() {
        return mServiceInfo;
    }

    public String getServicePhone() {
        return mServicePhone;
    }

    public String getSubscribeTimeInfo() {
        return mSubscribeTimeInfo;
    }

    public String getUnsubscribeInfo() {
        return mUnsubscribeInfo;
    }

    public String getVipStatus() {
        return mVipStatus;
    }

    public String getVipType() {
        return mVipType;
    }

}
