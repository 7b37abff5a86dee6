/*
 * The reset-password screen. Submit validates phone, SMS code and new password, then asks
 * RegisterRequest to reset, and a success logs in with the phone and the new password under area
 * code 86.
 */
package com.evbenia.layout.login;

import android.content.Context;

import com.evbenia.layout.request.RegisterRequest;

public class FindPasswordFragment extends RegisterDialog {
    public FindPasswordFragment(Context ctx) {
        super(ctx, "evbenia_dialog_find_pwd");
    }

    @Override
    protected void submit() {
        String[] form = phoneForm();
        if (form != null) {
            new RegisterRequest(context).resetPassword(form[0], form[1], form[2],
                    thenLogin(form[0], form[2], "86"));
        }
    }
}
