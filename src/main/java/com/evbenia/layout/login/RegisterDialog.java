/*
 * The base of the register and reset screens. onCreateView inflates the layout by resource name,
 * finds the back, submit and SMS views and sets the starting texts. BaseDialog then calls
 * initListener once the view exists, and removeListeners when it goes. Subclasses implement submit
 * with phoneForm or register, then send a RegisterRequest with thenLogin as its callback.
 */
package com.evbenia.layout.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evbenia.layout.callback.function.ActionCallBack;
import com.evbenia.layout.exception.BaseDialog;
import com.evbenia.layout.manager.ActionManager;
import com.evbenia.layout.request.RegisterRequest;
import com.evbenia.layout.util.CheckUtils;
import com.evbenia.layout.util.ToastUtil;
import com.pudding.resloader.ReflectResource;

/**
 * The screens the login dialog links to: a back link to the login dialog, a submit button and,
 * where the layout has one, a button that asks for an SMS code for the typed phone number.
 * texts are pairs of a view name and the text it starts with.
 */
abstract class RegisterDialog extends BaseDialog implements View.OnClickListener {
    private final String layoutName;
    private final String[] texts;
    private View contentView;
    private View backText;
    private View submitButton;
    private View smsButton;

    RegisterDialog(Context ctx, String layoutName, String... texts) {
        super(ctx);
        this.layoutName = layoutName;
        this.texts = texts;
    }

    protected abstract void submit();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(context).getLayoutView(layoutName);
        backText = view("evbenia_tv_back");
        submitButton = view("evbenia_btn_submit");
        smsButton = view("evbenia_btn_sms");
        // texts must have an even length: a pair such as ("evbenia_tv_info", info) sets that
        // view's text to info, and a lone last name would index past the array.
        for (int i = 0; i < texts.length; i += 2) {
            ((TextView) view(texts[i])).setText(texts[i + 1]);
        }
        return contentView;
    }

    private View view(String name) {
        return ReflectResource.getInstance(context).getWidgetView(contentView, name);
    }

    /**
     * The text is trimmed, so input of only spaces counts as empty.
     */
    protected String text(String name) {
        return ((TextView) view(name)).getText().toString().trim();
    }

    /** Toasts a non-empty check message and returns whether there was one. */
    private boolean invalid(String message) {
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        ToastUtil.show(message, context);
        return true;
    }

    /** Reads phone, code and password; null after toasting the first one that does not pass. */
    protected String[] phoneForm() {
        String[] form = {text("evbenia_et_phone"), text("evbenia_et_code"), text("evbenia_et_password")};
        // || stops at the first failure, so only one message is toasted. The middle check turns an
        // empty code into its message and a non-empty one into "", which counts as a pass.
        if (invalid(CheckUtils.checkAccount(form[0], context)) || invalid(TextUtils.isEmpty(form[1])
                ? ReflectResource.getInstance(context).getString("evbenia_java_check_code_empty") : "")
                || invalid(CheckUtils.checkPassword(form[2], context))) {
            return null;
        }
        return form;
    }

    protected void register(String account, String password) {
        if (!invalid(CheckUtils.checkAccount(account, context))
                && !invalid(CheckUtils.checkPassword(password, context))) {
            // Account registration logs in with a null area code, while the phone screens pass 86.
            new RegisterRequest(context).register(account, password, thenLogin(account, password, null));
        }
    }

    /** The request's callback: a success closes this screen and logs in, a failure stays here. */
    protected ActionCallBack thenLogin(final String account, final String password, final String areaCode) {
        // Submit is disabled when the callback is made, before the request goes out, so repeated
        // taps send one request; only a failure re-enables it.
        submitButton.setEnabled(false);
        return new ActionCallBack() {
            @Override
            public void onActionResult(int type, Object data) {
                // Any type other than 1 re-enables submit for a retry and toasts the data as text.
                if (type != 1) {
                    submitButton.setEnabled(true);
                    ToastUtil.show(String.valueOf(data), context);
                    return;
                }
                // This screen is dismissed before login starts; the login arguments match
                // UserManager.autoLogin's, with the account passed in both positions.
                ActionManager.getInstance().dismissDialog();
                ActionManager.getInstance().login(context, 1, account, password, null, null, null, account,
                        areaCode);
            }
        };
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by identity with the views found in onCreateView.
        if (view == backText) {
            ActionManager.getInstance().dismissDialog();
            ActionManager.getInstance().showLogin(context, "", "", null);
        } else if (view == submitButton) {
            submit();
        } else {
            // Listeners are attached only to back, submit and SMS, so any other click here is the
            // SMS button.
            String phone = text("evbenia_et_phone");
            if (invalid(CheckUtils.checkAccount(phone, context))) {
                return;
            }
            new RegisterRequest(context).sendSmsCode(phone, new ActionCallBack() {
                @Override
                public void onActionResult(int type, Object data) {
                    // The toast shows a fixed text when the code is sent and the server's message
                    // otherwise; the submit button is left alone.
                    ToastUtil.show(type == 1 ? ReflectResource.getInstance(context)
                            .getString("evbenia_java_tip_code_sent") : String.valueOf(data), context);
                }
            });
        }
    }

    private void listen(View.OnClickListener listener) {
        for (View view : new View[]{backText, submitButton, smsButton}) {
            // A layout may lack one of these views, so only the views found get a listener.
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    @Override
    public void initListener() {
        listen(this);
    }

    @Override
    public void removeListeners() {
        // Clearing with null leaves no view holding this dialog as its listener once the view is
        // destroyed.
        listen(null);
    }
}
