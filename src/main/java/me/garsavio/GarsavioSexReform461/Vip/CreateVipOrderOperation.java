/*
 * Posts a request that creates a VIP subscription order. The constructor and setPromoteType fill
 * the fields, and getPostData turns them into alternating key and value strings for the endpoint
 * from buildUrlQuery. prepareResultObject gives the empty VipPaymentActivity.VipOrder that the
 * response is read into.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.PostOperation;
import me.garsavio.G7Annotation.Json.JSONableObject;

public final class CreateVipOrderOperation extends PostOperation {

    private int mPrice;
    private String mMonthNum;
    private String mPayPlatform;
    /**
     * The constructor leaves this unset. Only setPromoteType assigns it, and getPostData reads it
     * when it is called.
     */
    private String mPromoteType;

    public CreateVipOrderOperation(int price, String monthNum, String payPlatform, WebOperation.OperationCallback callback) {
        super(callback);
        mPrice = price;
        mMonthNum = monthNum;
        mPayPlatform = payPlatform;
    }

    public final void setPromoteType(String promoteType) {
        mPromoteType = promoteType;
    }

    public final String buildUrlQuery() {
        return "/api/vip/subscribe_order/create/";
    }

    protected final JSONableObject prepareResultObject() {
        return new VipPaymentActivity.VipOrder();
    }

    protected final String[] getPostData() {
        // Keys and values alternate. The price becomes its decimal text, so 30 is sent as "30".
        return new String[]{
                "price", "" + mPrice,
                "month_num", mMonthNum,
                "order_type", mPayPlatform,
                "promote_type", mPromoteType
        };
    }
}
