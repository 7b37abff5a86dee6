/*
 * The phone registration screen. Submit validates phone, SMS code and password, registers through
 * RegisterRequest, and a success logs in with phone and password under area code 86.
 */
package com.evbenia.layout.login;

import android.content.Context;

import com.evbenia.layout.request.RegisterRequest;

public class PhoneNumRegisterFragment extends RegisterDialog {
    public PhoneNumRegisterFragment(Context ctx) {
        super(ctx, "evbenia_dialog_register_phonenum");
    }

    @Override
    protected void submit() {
        String[] form = phoneForm();
        if (form != null) {
            new RegisterRequest(context).phoneRegister(form[0], form[1], form[2],
                    thenLogin(form[0], form[2], "86"));
        }
    }
}
