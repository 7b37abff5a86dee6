package com.evbenia.layout.login;

import android.content.Context;

import com.evbenia.layout.exception.BaseDialog;

public class TelRegisterFragment extends BaseDialog {
    public TelRegisterFragment(Context ctx, String account, String password) {
        super(ctx);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void removeListeners() {
    }
}
