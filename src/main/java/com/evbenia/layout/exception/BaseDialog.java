package com.evbenia.layout.exception;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.evbenia.layout.manager.ActionManager;

/**
 * The SDK's dialogs. A subclass builds its view in onCreateView, sets its listeners in
 * initListener once the view is there and removes them in removeListeners when it goes.
 */
public abstract class BaseDialog extends DialogFragment {
    protected Context context;

    public BaseDialog(Context ctx) {
        this.context = ctx;
    }

    public abstract void initListener();

    public abstract void removeListeners();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
    }

    @Override
    public void onDestroyView() {
        removeListeners();
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ActionManager.getInstance().dismissDialog();
    }
}
