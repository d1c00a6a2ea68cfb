package com.bralenix.sms.response;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChargeResponse {
    public String chargeName = null;
    public String chargePrice = null;
    public String chargeDesc = null;
    public String chargeType = null;
    public String appName = null;
    public String chargeUrlPrefix = null;
    public String transactionId = null;
    public String verificationCode = null;
    public String chargeMobile = null;
    public String apName = null;
    public String accessNo = null;
    public String smsContent = null;
    public String smsFee = null;
    public String orderSn = null;
    public int resultCode = 0;
    public String resultDesc = null;

    public ChargeResponse(String paramString) {
        parse(paramString);
    }

    private int parse(String paramString) {
        int i = -1;
        if (paramString != null) {
            try {
                JSONObject localJSONObject = new JSONObject(paramString);
                this.chargeName = localJSONObject.getString("chargeName");
                this.chargePrice = localJSONObject.getString("chargePrice");
                this.chargeDesc = localJSONObject.getString("chargeDesc");
                this.chargeType = localJSONObject.getString("chargeType");
                this.appName = localJSONObject.getString("appName");
                this.chargeUrlPrefix = localJSONObject.getString("chargeUrlPrefix");
                this.transactionId = localJSONObject.getString("transactionID");
                this.chargeMobile = localJSONObject.getString("chargeMobile");
                this.apName = localJSONObject.getString("apName");
                this.accessNo = localJSONObject.getString("accessNo");
                this.smsContent = localJSONObject.getString("smsContent");
                this.smsFee = localJSONObject.getString("smsFee");
                this.orderSn = localJSONObject.getString("orderSn");
                this.resultCode = 0;
            } catch (JSONException localJSONException1) {
                try {
                    JSONObject localJSONObject = new JSONObject(paramString);
                    this.resultCode = Integer.parseInt(localJSONObject.getString("result"));
                    this.resultDesc = localJSONObject.getString("resultDesc");
                    return i;
                } catch (JSONException localJSONException2) {
                    this.resultCode = 999;
                    this.resultDesc = new String("billingEnquireAnalysis  error");
                } catch (NumberFormatException localNumberFormatException) {
                    this.resultCode = 999;
                    this.resultDesc = new String("billingEnquireAnalysis  error");
                }
            }
            i = 0;
        }
        return i;
    }
}
