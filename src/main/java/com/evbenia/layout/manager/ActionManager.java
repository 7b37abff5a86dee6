/*
 * Opens the SDK's dialog fragments and records the latest one in currentDialog. Each show call
 * first dismisses the dialog that is already displayed, then records the new one before its
 * transaction commits, so isFloatHidden is true from that moment. login posts through
 * LoginRequest, and its answer arrives on the main thread. A success stores the user in
 * UserManager, SessionManager and AccountDatabase and opens the float window; a failure reopens
 * the login dialog. The pay AlertDialog is tracked in a field of its own so closePay and reset can
 * close it. Wherever a dialog fragment or the float window is shown, the Context must be an
 * Activity.
 */
package com.evbenia.layout.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evbenia.layout.account.AccountDatabase;
import com.evbenia.layout.account.UserManager;
import com.evbenia.layout.bean.PayOrderInfo;
import com.evbenia.layout.bean.UserInfo;
import com.evbenia.layout.callback.function.ActionCallBack;
import com.evbenia.layout.constant.SdkMode;
import com.evbenia.layout.exception.BaseDialog;
import com.evbenia.layout.login.FindPasswordFragment;
import com.evbenia.layout.login.LoginFragment;
import com.evbenia.layout.login.OneKeyRegisterFragment;
import com.evbenia.layout.login.PhoneNumRegisterFragment;
import com.evbenia.layout.login.TelRegisterFragment;
import com.evbenia.layout.main.HXGame;
import com.evbenia.layout.request.LoginRequest;
import com.evbenia.layout.request.PayOrderRequest;
import com.evbenia.layout.util.ToastUtil;
import com.pudding.resloader.ReflectResource;

/** Opens the SDK's screens, one dialog at a time, and runs the login they end in. */
public class ActionManager {
    private static ActionManager instance;
    /**
     * Set by show and cleared only by dismissDialog; while it is non-null the float window counts
     * as hidden.
     */
    private BaseDialog currentDialog;
    /**
     * Kept so closePay can dismiss it. It stays set after its own buttons close the dialog, until
     * closePay runs.
     */
    private AlertDialog payDialog;

    public static synchronized ActionManager getInstance() {
        if (instance == null) {
            instance = new ActionManager();
        }
        return instance;
    }

    /**
     * Any Context that is not an Activity throws ClassCastException here. commitAllowingStateLoss
     * lets the transaction go through after the activity has saved its state. The fragment appears
     * only when the transaction runs later, so currentDialog can already name a dialog whose
     * getDialog is still null.
     */
    private void show(Context context, BaseDialog dialog) {
        dismissDialog();
        currentDialog = dialog;
        ((Activity) context).getFragmentManager().beginTransaction().add(dialog, "evbenia_dialog")
                .commitAllowingStateLoss();
    }

    /**
     * A dismissed dialog reports here again from its onDismiss, after the next dialog may have been
     * set but not yet shown: only a dialog that has been shown is dismissed and forgotten.
     */
    public void dismissDialog() {
        if (currentDialog != null && currentDialog.getDialog() != null) {
            currentDialog.dismissAllowingStateLoss();
            // Clearing the field here is what lets isFloatHidden report false again.
            currentDialog = null;
        }
    }

    /** The float window stays hidden while an SDK dialog is open. */
    public boolean isFloatHidden() {
        return currentDialog != null;
    }

    /**
     * login also calls this on failure, with an empty password, so the user retypes it.
     */
    public void showLogin(Context context, String account, String password, String areaCode) {
        show(context, new LoginFragment(context, account, password, areaCode));
    }

    public void showFindPassword(Context context) {
        show(context, new FindPasswordFragment(context));
    }

    public void showTelRegister(Context context, String account, String password) {
        show(context, new TelRegisterFragment(context, account, password));
    }

    public void showOneKeyRegister(Context context) {
        show(context, new OneKeyRegisterFragment(context));
    }

    public void showPhoneNumRegister(Context context) {
        show(context, new PhoneNumRegisterFragment(context));
    }

    /**
     * Type 1 logs in with account (or phone number) and password. A success keeps the user, saves
     * it for the saved-accounts popup and auto-login, shows the float window and reports it to the
     * login callback; a failure shows the server's message and opens the login dialog again with
     * showAccount filled in.
     */
    public void login(final Context context, int type, final String account, final String password, String code,
            String token, String openId, final String showAccount, final String areaCode) {
        // The request runs on RequestQueue's worker thread and the callback on the main thread. A
        // cancelAll before the answer arrives drops the callback, so neither branch runs.
        new LoginRequest(context).login(type, account, password, code, token, openId, areaCode, new ActionCallBack() {
            @Override
            public void onActionResult(int result, Object data) {
                // A non-1 result carries the server's msg or an exception's text, which is shown
                // as is.
                if (result != 1) {
                    ToastUtil.show(String.valueOf(data), context);
                    showLogin(context, showAccount, "", areaCode);
                    return;
                }
                // The server supplies only userName, token and account. Password and country code
                // are copied in from the arguments before the user is stored anywhere.
                UserInfo user = (UserInfo) data;
                user.setPassword(password);
                user.setCountryCode(areaCode);
                UserManager.setUserInfo(user);
                // In channel mode the same object is also stored as the channel user.
                if (SdkMode.IS_CHANNEL_MODE) {
                    UserManager.setChannelUserInfo(user);
                }
                // PayOrderRequest reads this token from SessionManager, so it must be set before
                // an order can carry it.
                SessionManager.getInstance().setToken(user.getToken());
                // The database is opened for this one save and closed right after.
                AccountDatabase db = new AccountDatabase(context);
                db.saveUser(user);
                db.close();
                HXGame.showSdkFloatWindow((Activity) context);
                // Without a registered login callback the user is still stored and the float
                // window still shown.
                if (CallbackManager.getInstance().getLoginCallBack() != null) {
                    CallbackManager.getInstance().getLoginCallBack().onLoginSuccess(user);
                }
            }
        });
    }

    /** The user agreement (type 3): agreeing reports 1, refusing 0. */
    public void showDialog(Context context, int type, final ActionCallBack callBack) {
        // Because the dialog cannot be cancelled, callBack hears only from a button: 1 for agree,
        // 0 for refuse.
        ReflectResource res = ReflectResource.getInstance(context);
        new AlertDialog.Builder(context)
                .setTitle(res.getString("evbenia_layout_xy_title"))
                .setMessage(res.getString("evbenia_layout_xy_content"))
                .setCancelable(false)
                .setPositiveButton(res.getString("evbenia_layout_xy_agree"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onActionResult(1, null);
                    }
                })
                .setNegativeButton(res.getString("evbenia_layout_xy_refuse"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onActionResult(0, null);
                    }
                })
                .show();
    }

    /** Confirming calls the registered exit callback; cancelling only closes the dialog. */
    public void showExit(Context context) {
        // This dialog is cancellable and its negative button has no listener, so back, an outside
        // tap and cancel just close it without any callback.
        ReflectResource res = ReflectResource.getInstance(context);
        new AlertDialog.Builder(context)
                .setTitle(res.getString("evbenia_layout_exit_title"))
                .setMessage(res.getString("evbenia_layout_exit_msg"))
                .setPositiveButton(res.getString("evbenia_layout_exit_confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (CallbackManager.getInstance().getExitCallBack() != null) {
                            CallbackManager.getInstance().getExitCallBack().onExit();
                        }
                    }
                })
                .setNegativeButton(res.getString("evbenia_layout_exit_cancel"), null)
                .show();
    }

    /**
     * Shows the product and amount. Paying creates the order on the server: a paid order reports
     * onPaySuccess and type 1, anything else type 0; cancelling reports type 0.
     */
    public void showPay(final Context context, final PayOrderInfo payOrder, final ActionCallBack callBack) {
        // String.format fills the template with the product name first and the amount second, so
        // the resource's placeholders must follow that order.
        ReflectResource res = ReflectResource.getInstance(context);
        payDialog = new AlertDialog.Builder(context)
                .setTitle(res.getString("evbenia_layout_pay_title"))
                .setMessage(String.format(res.getString("evbenia_layout_pay_msg"), payOrder.getProductName(),
                        payOrder.getAmount()))
                .setPositiveButton(res.getString("evbenia_layout_pay_confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The order is posted with the session token current at the moment of the
                        // tap.
                        new PayOrderRequest(context).create(payOrder, new ActionCallBack() {
                            @Override
                            public void onActionResult(int type, Object data) {
                                // Success needs both type 1 and a data value of Boolean.TRUE. An
                                // answer with code 1 and paid false arrives as type 1 with false,
                                // takes the else branch and reports 0 with false.
                                if (type == 1 && Boolean.TRUE.equals(data)) {
                                    if (CallbackManager.getInstance().getPayCallBack() != null) {
                                        CallbackManager.getInstance().getPayCallBack().onPaySuccess();
                                    }
                                    callBack.onActionResult(1, null);
                                } else {
                                    // data here is false, the server's msg, or an exception's
                                    // text.
                                    callBack.onActionResult(0, data);
                                }
                            }
                        });
                    }
                })
                .setNegativeButton(res.getString("evbenia_layout_pay_cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onActionResult(0, null);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Back and outside taps report 0 here, the same as the cancel button.
                        callBack.onActionResult(0, null);
                    }
                })
                .show();
    }

    public void closePay() {
        if (payDialog != null) {
            // dismiss does not run the OnCancelListener, so a showPay caller whose dialog is
            // closed this way gets no result.
            payDialog.dismiss();
            payDialog = null;
        }
    }

    /** Closes whatever the SDK shows. */
    public void reset() {
        // Closes the fragment dialog first, then the pay dialog; the float window and the session
        // token are left as they are.
        dismissDialog();
        closePay();
    }
}
