/*
 * Creates a clinic order with a doctor through a POST. The date and time are joined with a space
 * into one inquiry_time value, use_balance is always "1", and the payment type is sent as
 * order_type. The reply is parsed here into OrderInfo, which holds an error code, an order id,
 * need_pay, paid_by_balance and a problem id. A parse failure leaves a result wrapping null.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

import org.json.JSONObject;

public final class PutNewOrderOperation extends PostOperation {
    private String doctorId;
    private String date;
    private String time;
    private String phone;
    /**
     * Comes from the first constructor argument and is sent unchanged as order_type.
     */
    protected String mPaymentType;

    public static class OrderInfo extends JSONableObject {
        @JsonField(key = "error")
        public int errCode;
        @JsonField(key = "order_id")
        public String orderId;
        @JsonField(key = "need_pay")
        public int needPay;
        @JsonField(key = "paid_by_balance")
        public boolean paidByBalance;
        @JsonField(key = "problem_id")
        public String problemId;
    }

    public PutNewOrderOperation(String payment, String doctorId, String date, String time, String phone, WebOperation.OperationCallback callback) {
        super(callback);
        this.doctorId = doctorId;
        this.date = date;
        this.time = time;
        this.phone = phone;
        this.mPaymentType = payment;        
    }

    @Override
    public final String buildUrlQuery() {
        return "/api/clinic/user_order/creation/";
    }

    @Override
    protected final String[] getPostData() {
        // Date "D" and time "T" are sent as "D T"; a null time gives "D null".
        return new String[]{"doc_id", this.doctorId, "inquiry_time", this.date + " " + this.time, "tel_no", this.phone,
                "use_balance", "1", "order_type", this.mPaymentType};
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String content) {
        OrderInfo result = null;
        try {
            result = (OrderInfo)new OrderInfo().fromJSONObject(new JSONObject(content));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new WebOperation.OperationResult(result);
    }
}
