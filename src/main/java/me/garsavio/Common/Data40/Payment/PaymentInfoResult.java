/*
 * Holds a payment quote parsed from JSON: balance, amount still to pay, cost, a paid-by-balance
 * flag and payment info text.
 */
package me.garsavio.Common.Data40.Payment;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class PaymentInfoResult extends JSONableObject {

    @JsonField(key = "balance")
    public int balance;

    @JsonField(key="need_pay")
    public int needPayAmount;

    @JsonField(key="paid_by_balance")
    public boolean isPayByBalance;

    @JsonField(key="cost")
    public int cost;

    @JsonField(key="payment_info")
    public String paymentInfo;
    
}
