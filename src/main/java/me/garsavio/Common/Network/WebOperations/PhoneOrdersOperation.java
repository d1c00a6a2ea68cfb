package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.Common.Data.PhoneOrder;
import me.garsavio.Common.Network.WebOperation;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The user's phone consultation orders, all in one list.
 */
public final class PhoneOrdersOperation extends GetOperation {

    public PhoneOrdersOperation(WebOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    public final String buildUrlQuery() {
        return "/api/clinic/user_order/";
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String str) {
        ArrayList<PhoneOrder> result = new ArrayList<PhoneOrder>();
        try {
            JSONArray orders = new JSONArray(str);
            for (int i = 0; i < orders.length(); i++) {
                result.add(new PhoneOrder().fromJSONObject(orders.getJSONObject(i)));
            }
        } catch (JSONException e) {
            return new WebOperation.OperationResult(null);
        }
        return new WebOperation.OperationResult(result);
    }
}
