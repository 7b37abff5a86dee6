/*
 * A screen that makes up its own account, "ev" plus 8 digits, and an 8-character password, and
 * shows both in evbenia_tv_info. Submit hands them to RegisterDialog.register, which checks them,
 * registers and, on success, logs in.
 */
package com.evbenia.layout.login;

import android.content.Context;

import com.pudding.resloader.ReflectResource;

import java.security.SecureRandom;

/** Makes its own account and password, shows them and registers them. */
public class OneKeyRegisterFragment extends RegisterDialog {
    private final String account;
    private final String password;

    public OneKeyRegisterFragment(Context ctx) {
        // The password alphabet has no l, o, 0 or 1. A generated pair might be ev04718293 with
        // password k7mq2xwa.
        this(ctx, "ev" + random("0123456789", 8), random("abcdefghijkmnpqrstuvwxyz23456789", 8));
    }

    private OneKeyRegisterFragment(Context ctx, String account, String password) {
        // The format string gets the account first and the password second.
        super(ctx, "evbenia_dialog_register_one", "evbenia_tv_info", String.format(
                ReflectResource.getInstance(ctx).getString("evbenia_layout_reg_one_info"), account, password));
        this.account = account;
        this.password = password;
    }

    private static String random(String chars, int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder text = new StringBuilder();
        // Each character is drawn on its own with SecureRandom, so repeats are possible.
        for (int i = 0; i < length; i++) {
            text.append(chars.charAt(random.nextInt(chars.length())));
        }
        return text.toString();
    }

    @Override
    protected void submit() {
        register(account, password);
    }
}
