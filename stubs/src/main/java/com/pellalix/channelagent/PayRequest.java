// Stand-in for the game's (host's) pay request: the game's order id and the currency amount.
package com.pellalix.channelagent;

public class PayRequest {
    private final String orderId;
    private final int currencyAmount;

    public PayRequest(String orderId, int currencyAmount) {
        this.orderId = orderId;
        this.currencyAmount = currencyAmount;
    }

    public String GetOrderId() {
        return orderId;
    }

    public int GetCurrencyAmount() {
        return currencyAmount;
    }
}
