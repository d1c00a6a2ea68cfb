package com.bralenix.sms.response;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultResponse {
    public String result = null;
    public String resultDesc = null;
    public String resultExtra = null;

    public ResultResponse(String paramString) {
        parse(paramString);
    }

    private int parse(String paramString) {
        int i;
        if (paramString == null) {
            i = -1;
        } else {
            try {
                JSONObject localJSONObject = new JSONObject(paramString);
                this.result = localJSONObject.getString("result");
                if ((this.result != null) && (this.result.length() > 0)) {
                    Integer.parseInt(this.result);
                }
                this.resultDesc = localJSONObject.getString("resultDesc");
            } catch (JSONException localJSONException) {
                this.result = new String("1001");
                this.resultDesc = new String("返回数据错误");
            } catch (NumberFormatException localNumberFormatException) {
                this.result = new String("1001");
                this.resultDesc = new String("返回数据错误");
            }
            i = 0;
        }
        return i;
    }
}
