package com.evbenia.layout.login;

import android.content.Context;

import com.evbenia.layout.exception.BaseDialog;

public class FindPasswordFragment extends BaseDialog {
    public FindPasswordFragment(Context ctx) {
        super(ctx);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void removeListeners() {
    }
}
