/*
 * Holds the charge result for a problem as JSON-mapped public fields: balance, total cost, amount
 * still owed, order and problem ids, and whether the balance paid it.
 */
package me.garsavio.Common.Data;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class ChargeProblem extends JSONableObject {
    @JsonField(key = "balance")
    public int balance;

    @JsonField(key = "cost")
    public int mTotalAmount;

    @JsonField(key = "need_pay")
    public int needPay;

    @JsonField(key = "order_id")
    public String orderId;

    @JsonField(key = "paid_by_balance")
    public boolean paidByBalance;

    @JsonField(key = "problem_id")
    public String problemId;
}
