/*
 * Maps the in-app order kinds to the order-type strings "graph", "recharge", "vip" and "inquiry"
 * through a single static lookup.
 */
package me.garsavio.Common.Data40.Payment;

public final class OrderType {

    public static enum ORDER_TYPE {
        ORDER_TYPE_PROBLEM,
        ORDER_TYPE_PROBLEM_TO_DOCTOR,
        ORDER_TYPE_BALANCE,
        ORDER_TYPE_VIP,
        ORDER_TYPE_TELEPHONE
    }

    public final static String TEXT = "graph";
    public final static String RECHARGE = "recharge";
    public final static String VIP = "vip";
    public final static String PHONE = "inquiry";

    /**
     * Both problem kinds share "graph". A null argument matches no branch and returns the empty
     * string.
     */
    public static String getOrderType(ORDER_TYPE order_type) {
        String type = "";
        if (order_type == ORDER_TYPE.ORDER_TYPE_PROBLEM || order_type == ORDER_TYPE.ORDER_TYPE_PROBLEM_TO_DOCTOR) {
            type = TEXT;
        } else if (order_type == ORDER_TYPE.ORDER_TYPE_BALANCE) {
            type = RECHARGE;
        } else if (order_type == ORDER_TYPE.ORDER_TYPE_VIP) {
            type = VIP;
        } else if (order_type == ORDER_TYPE.ORDER_TYPE_TELEPHONE) {
            type = PHONE;
        }
        return type;
    }
}
