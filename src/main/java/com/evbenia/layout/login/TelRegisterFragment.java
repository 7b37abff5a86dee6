/*
 * Phone-number registration dialog: the superclass builds it from the named layout and prefills
 * the account and password fields. submit passes their current text to register.
 */
package com.evbenia.layout.login;

import android.content.Context;

public class TelRegisterFragment extends RegisterDialog {
    public TelRegisterFragment(Context ctx, String account, String password) {
        super(ctx, "evbenia_dialog_register_tel", "evbenia_et_account", account, "evbenia_et_password", password);
    }

    @Override
    protected void submit() {
        register(text("evbenia_et_account"), text("evbenia_et_password"));
    }
}
