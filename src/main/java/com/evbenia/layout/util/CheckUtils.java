/*
 * Input checks for the SDK's forms and the game's pay orders. The check methods return a localized
 * message from the resource loader for the first problem found, or an empty string when the input
 * passes, so callers test the result for emptiness. isPhoneNumber and isNetworkAvailable answer
 * with a boolean.
 */
package com.evbenia.layout.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.evbenia.layout.bean.PayOrderInfo;
import com.pudding.resloader.ReflectResource;

public class CheckUtils {
    /** Digits only; the caller decides on the length. */
    public static boolean isPhoneNumber(String text) {
        // matches needs the whole string to be digits: "0138" passes, while "+86138" and "" fail.
        return !TextUtils.isEmpty(text) && text.matches("[0-9]+");
    }

    /** Returns the message for an empty or invalid account, else "". */
    public static String checkAccount(String account, Context context) {
        if (TextUtils.isEmpty(account)) {
            return ReflectResource.getInstance(context).getString("evbenia_java_check_account_empty");
        }
        if (!account.matches("[A-Za-z0-9_@.]{4,20}")) {
            return ReflectResource.getInstance(context).getString("evbenia_java_check_account_format");
        }
        return "";
    }

    /** Returns the message for an empty or invalid password, else "". */
    public static String checkPassword(String password, Context context) {
        if (TextUtils.isEmpty(password)) {
            return ReflectResource.getInstance(context).getString("evbenia_java_check_passwd_empty");
        }
        // Accepts 6 to 20 characters with no whitespace anywhere, so "abc 123" fails even though
        // it is long enough.
        if (!password.matches("\\S{6,20}")) {
            return ReflectResource.getInstance(context).getString("evbenia_java_check_passwd_format");
        }
        return "";
    }

    public static void initEditText(EditText editText) {
        editText.setSingleLine(true);
        // 20 is the upper bound of both the account and the password checks, so a field set up
        // here cannot exceed it.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service, or no active network, counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Returns the message for the first missing field of the order, else "". */
    public static String checkPayOrder(PayOrderInfo order, Context context) {
        // The fields are tried in a fixed order and the first failing one wins. An order with a
        // user name, amount 0 and no order id reports the amount message. orderTime and gearMark
        // are not checked.
        String name = null;
        if (TextUtils.isEmpty(order.getUserName())) {
            name = "evbenia_jhjava_check_pay_username";
        } else if (order.getAmount() <= 0) {
            name = "evbenia_jhjava_check_pay_amount";
        } else if (TextUtils.isEmpty(order.getOrderId())) {
            name = "evbenia_jhjava_check_pay_orderid";
        } else if (TextUtils.isEmpty(order.getRoleId())) {
            name = "evbenia_jhjava_check_pay_playid";
        } else if (TextUtils.isEmpty(order.getRoleName())) {
            name = "evbenia_jhjava_check_pay_playname";
        } else if (TextUtils.isEmpty(order.getServerId())) {
            name = "evbenia_jhjava_check_pay_serverid";
        } else if (TextUtils.isEmpty(order.getServerName())) {
            name = "evbenia_jhjava_check_pay_servername";
        } else if (TextUtils.isEmpty(order.getProductName())) {
            name = "evbenia_jhjava_check_pay_productname";
        } else if (TextUtils.isEmpty(order.getProductDesc())) {
            name = "evbenia_jhjava_check_pay_productdes";
        } else if (TextUtils.isEmpty(order.getExtra())) {
            name = "evbenia_jhjava_check_pay_extra";
        }
        return name == null ? "" : ReflectResource.getInstance(context).getString(name);
    }
}
