/*
 * Sends the order's twelve fields plus the session token to pay/order and reports the answer's
 * paid flag.
 */
package com.evbenia.layout.request;

import android.content.Context;

import com.evbenia.layout.bean.PayOrderInfo;
import com.evbenia.layout.callback.function.ActionCallBack;
import com.evbenia.layout.manager.RequestQueue;
import com.evbenia.layout.manager.SessionManager;

import org.json.JSONObject;

/** Creates the order for the logged-in session; success reports whether it has been paid. */
public class PayOrderRequest {
    public PayOrderRequest(Context context) {
    }

    public void create(PayOrderInfo order, ActionCallBack callBack) {
        // The token is read when create is called; before any login has set it, it is null and
        // goes as an empty value.
        RequestQueue.getInstance().post("pay/order", new RequestQueue.Parser() {
            @Override
            public Object parse(Object data) {
                // A missing paid reads as false, which ActionManager.showPay reports as 0.
                return ((JSONObject) data).optBoolean("paid");
            }
        }, callBack, "token", SessionManager.getInstance().getToken(), "userName", order.getUserName(),
                "amount", String.valueOf(order.getAmount()), "orderId", order.getOrderId(), "roleId", order.getRoleId(),
                "roleName", order.getRoleName(), "serverId", order.getServerId(), "serverName", order.getServerName(),
                "productName", order.getProductName(), "productDesc", order.getProductDesc(),
                "orderTime", order.getOrderTime(), "extra", order.getExtra(), "gearMark", order.getGearMark());
    }
}
