/*
 * Builds the login dialog, where the user signs in with a phone number and area code or with an
 * account name, then passes the values to ActionManager. onCreateView inflates the layout by
 * resource name, initView binds the widgets, and initData prefills fields, splits saved users from
 * AccountDatabase and starts the area list and hint loaders; initData writes to bound widgets, so
 * initView must run first. One instance listens to every widget, so onClick and onItemClick
 * dispatch by view ID. loginType decides which row, input and user list the other methods read.
 */
package com.evbenia.layout.login;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evbenia.layout.account.AccountDatabase;
import com.evbenia.layout.account.AccountPrefs;
import com.evbenia.layout.adapter.AccountAdapter;
import com.evbenia.layout.adapter.AreaAdapter;
import com.evbenia.layout.bean.AddDataInfo;
import com.evbenia.layout.bean.AreaListInfo;
import com.evbenia.layout.bean.UserInfo;
import com.evbenia.layout.callback.function.ActionCallBack;
import com.evbenia.layout.exception.BaseDialog;
import com.evbenia.layout.manager.ActionManager;
import com.evbenia.layout.manager.CallbackManager;
import com.evbenia.layout.request.AddDataLoader;
import com.evbenia.layout.request.AreaListLoader;
import com.evbenia.layout.util.CheckUtils;
import com.evbenia.layout.util.DensityUtil;
import com.evbenia.layout.util.ToastUtil;
import com.pudding.log.Logger;
import com.pudding.resloader.ReflectResource;

import java.util.ArrayList;

/**
 * Dialog that acts as its own listener for every widget; the constructor only stores the prefill
 * values, and all views are created later in onCreateView.
 */
public class LoginFragment extends BaseDialog
        implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener {
    private View contentView;
    private LinearLayout accountRow;
    private LinearLayout phoneRow;
    private EditText accountInput;
    private EditText phoneInput;
    private ImageView accountClear;
    private ImageView phoneClear;
    private View accountPadding;
    private View phonePadding;
    private EditText passwordInput;
    /**
     * Created lazily on the first showCountryPopup and reused after that, so its size is fixed
     * when it is first shown.
     */
    private PopupWindow countryPopup;
    private View countryPopupView;
    private ListView countryList;
    /**
     * Fills areaList asynchronously; until its callback reports action 1, areaList is null and
     * countryList has no adapter.
     */
    private AreaListLoader areaLoader;
    private ArrayList<AreaListInfo> areaList;
    private AreaAdapter areaAdapter;
    private ImageView accountSelectButton;
    private ImageView phoneSelectButton;
    private TextView areaCodeText;
    private ImageView areaCodeIcon;
    private TextView forgotPasswordText;
    private Button loginButton;
    private TextView registerTelText;
    private TextView registerOneText;
    private TextView registerPhoneNumText;
    private ImageView passwordClear;
    private CheckBox autoLoginCheck;
    //帐号登陆框中切换按钮
    private TextView loginTypeSwitch;

    private TextView giftHintText;

    //弹出的用于显示曾经登陆过的可隐藏的帐号列表
    private PopupWindow accountPopup;
    /**
     * Shares popupContentView, and with it accountList and accountAdapter, with accountPopup; only
     * the data set on the adapter before each show differs.
     */
    private PopupWindow phonePopup;
    private View popupContentView;
    private ListView accountList;
    /**
     * Built in initData from the saved users whose account checkAccountType classifies as 2 or 3;
     * phoneUsers holds those classified as 1. Both lists hold the same UserInfo objects as the
     * database list, so a selection flag set on one is seen through the other.
     */
    private ArrayList<UserInfo> accountUsers;
    private ArrayList<UserInfo> phoneUsers;
    private AccountAdapter accountAdapter;

    private AddDataLoader addDataLoader;

    /**
     * These two values are compared against loginType to pick the active row; they carry no
     * meaning beyond being distinct.
     */
    private final int ACCOUNT_LOGIN_TYPE = 200;
    private final int PHONE_LOGIN_TYPE = 100;

    /**
     * The value picks which row is visible. PHONE_LOGIN_TYPE shows phoneRow and uses phoneInput
     * and phoneUsers. ACCOUNT_LOGIN_TYPE shows accountRow and uses accountInput and accountUsers.
     * The switch's label names the other mode.
     */
    private int loginType = PHONE_LOGIN_TYPE;
    private String account;
    private String password;
    private String areaCode;

    /**
     * account, password and areaCode are only read by initData to prefill the inputs; they are not
     * updated when the user types.
     */
    public LoginFragment(Context ctx, String account, String password, String areaCode) {
        super(ctx);
        this.account = account;
        this.password = password;
        this.areaCode = areaCode;
    }

    /**
     * Shows the area code list under phoneRow. The popup width comes from phoneRow.getWidth() at
     * the first call, so the row has to be laid out by then; the height is 123dp converted to
     * pixels.
     */
    private void showCountryPopup() {
        Logger.i("显示国家区号列表");
        if (countryPopup == null) {
            countryPopup = new PopupWindow(countryPopupView, phoneRow.getWidth(),
                    DensityUtil.dip2px(context, 123.0F), true);
            // 需要设置此句话，让popup可以点击,自动消失
            countryPopup.setOutsideTouchable(true);
            // A background drawable is set alongside setOutsideTouchable so a touch outside the
            // window dismisses it.
            countryPopup.setBackgroundDrawable(ReflectResource.getInstance(context).getDrawable("evbenia_background_transparent"));
            countryPopup.setFocusable(true);
        }
        // countryList only gets an adapter in the AreaListLoader callback, and that adapter is
        // areaAdapter, so this lookup and the later areaAdapter check refer to the same object;
        // both are skipped while the list has not loaded.
        AreaAdapter adapter = (AreaAdapter) countryList.getAdapter();
        if (adapter != null) {
            adapter.setData(areaList);
        }
        Animation anim = ReflectResource.getInstance(context).getAnim(context, "evbenia_anim_pop_show");
        countryPopup.getContentView().setAnimation(anim);
        // Drops the popup 8 pixels below phoneRow, aligned to its left edge.
        countryPopup.showAsDropDown(phoneRow, 0, 8);
        if (areaAdapter != null) {
            areaAdapter.setData(areaList);
        }
    }

    /**
     * Plays the hide animation first and dismisses the window only in onAnimationEnd; dismissing
     * at once would remove the content view before the animation could be seen.
     */
    private void dismissCountryPopup() {
        if (countryPopup != null) {
            Animation anim = ReflectResource.getInstance(context).getAnim(context, "evbenia_anim_pop_hide");
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    countryPopup.dismiss();
                }
            });
            countryPopup.getContentView().startAnimation(anim);
        }
    }


    @Override
    public void onClick(View view) {
        // All clickable widgets share this listener, so the clicked view is identified by
        // comparing its ID with each bound field's ID in turn.
        int widgetId = view.getId();
        if (widgetId == accountSelectButton.getId()) {
            showAccountPopup();
        } else if (widgetId == phoneSelectButton.getId()) {
            showPhoneAccountPopup();
        } else if (widgetId == forgotPasswordText.getId()) {
            ActionManager.getInstance().dismissDialog();
            ActionManager.getInstance().showFindPassword(context);
        } else if (widgetId == loginButton.getId()) {
            doLogin();
        } else if (widgetId == registerTelText.getId()) {
            ActionManager.getInstance().dismissDialog();
            ActionManager.getInstance().showTelRegister(context, "", "");
        } else if (widgetId == registerOneText.getId()) {
            ActionManager.getInstance().dismissDialog();
            ActionManager.getInstance().showOneKeyRegister(context);
        } else if (widgetId == accountClear.getId()) {
            // Besides emptying the input, every saved account loses its selection flag, so the
            // next popup opens with no highlighted row.
            accountInput.setText("");
            for (int i = 0; i < accountUsers.size(); i++) {
                UserInfo userInfo = accountUsers.get(i);
                userInfo.setLoginSelect(false);
            }
        } else if (widgetId == phoneClear.getId()) {
            phoneInput.setText("");
            for (int i = 0; i < phoneUsers.size(); i++) {
                UserInfo userInfo = phoneUsers.get(i);
                userInfo.setLoginSelect(false);
            }
        } else if (widgetId == passwordClear.getId()) {
            passwordInput.setText("");
        } else if (widgetId == registerPhoneNumText.getId()) {
            ActionManager.getInstance().dismissDialog();
            ActionManager.getInstance().showPhoneNumRegister(context);
        } else if (widgetId == loginTypeSwitch.getId()) {
            // The mode is chosen by comparing the switch's current text with the two label
            // strings. With the account label shown, the mode becomes ACCOUNT_LOGIN_TYPE and the
            // label changes to the phone label; the reverse happens for the phone label.
            if (loginTypeSwitch.getText().toString()
                    .equals(ReflectResource.getInstance(context).getString("evbenia_layout_login_confim_lable_account"))) {
                loginTypeSwitch.setText(ReflectResource.getInstance(context).getString("evbenia_layout_login_confim_lable_pahonenum"));
                loginType = ACCOUNT_LOGIN_TYPE;
                phoneRow.setVisibility(View.GONE);
                accountRow.setVisibility(View.VISIBLE);
            } else if (loginTypeSwitch.getText().toString()
                    .equals(ReflectResource.getInstance(context).getString("evbenia_layout_login_confim_lable_pahonenum"))) {
                loginTypeSwitch.setText(ReflectResource.getInstance(context).getString("evbenia_layout_login_confim_lable_account"));
                loginType = PHONE_LOGIN_TYPE;
                accountRow.setVisibility(View.GONE);
                phoneRow.setVisibility(View.VISIBLE);
            } else {
                // Text matching neither label leaves loginType, the rows and the inputs unchanged.
                return;
            }
            // Every input is emptied after a switch; each setText fires onTextChanged, which hides
            // the clear icons of the now empty fields.
            accountInput.setText("");
            phoneInput.setText("");
            passwordInput.setText("");
        } else if (widgetId == areaCodeText.getId() || widgetId == areaCodeIcon.getId()) {
            showCountryPopup();
        }
    }

    /**
     * accountList and countryList both report here. The row layout tells them apart: a country row
     * contains the country name view, an account row contains the item text view. position indexes
     * areaList, phoneUsers or accountUsers, which matches because each popup set its adapter to
     * that list just before showing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击显示常用帐号列表中的某个项,自动填入帐号，密码
        TextView text_area = (TextView) ReflectResource.getInstance(context).getWidgetView(view, "evbenia_accitem_item_country_name");
        // For a country row the area code label becomes "+" followed by the area number, for
        // example "+44" when getAreanum returns 44.
        if (text_area != null) {
            AreaListInfo alInfo = areaList.get(position);
            areaCodeText.setText("+" + alInfo.getAreanum());
            dismissCountryPopup();
        }
        TextView title = (TextView) ReflectResource.getInstance(context).getWidgetView(view, "evbenia_accitem_item_text");
        if (title != null) {
            if (loginType == PHONE_LOGIN_TYPE) {
                UserInfo userInfo = phoneUsers.get(position);
                phoneInput.setText(userInfo.getAccount());
                // The saved password is filled only when the account has more than one character;
                // an account "a" gets an empty password field, an account "ab" gets the stored
                // password.
                passwordInput.setText(
                        (userInfo.getAccount() == null || userInfo.getAccount().length() <= 1) ? ""
                                : userInfo.getPassword());
                // Picking a saved phone user also restores that user's area code in the label.
                areaCodeText.setText("+" + userInfo.getCountryCode());
            } else {
                UserInfo userInfo = accountUsers.get(position);
                accountInput.setText(userInfo.getAccount());
                passwordInput.setText(
                        (userInfo.getAccount() == null || userInfo.getAccount().length() <= 1) ? ""
                                : userInfo.getPassword());
            }
            // Only the popup that belongs to the current mode is closed, because only that one was
            // shown from the current row.
            if (loginType == PHONE_LOGIN_TYPE) {
                dismissPhoneAccountPopup();
            } else {
                dismissAccountPopup();
            }
        }
    }


    /**
     * Shows saved non-phone accounts under accountRow. The popup width is read from accountRow
     * once, when the popup is first created.
     */
    private void showAccountPopup() {
        if (accountPopup == null) {

            accountPopup = new PopupWindow(popupContentView, accountRow.getWidth(),
                    DensityUtil.dip2px(context, 123.0F), true);
            accountPopup.setOutsideTouchable(true);
            accountPopup.setBackgroundDrawable(ReflectResource.getInstance(context).getDrawable("evbenia_background_transparent"));
            accountPopup.setFocusable(true);
        }
        // When the input holds text, the saved account equal to it is flagged selected and all
        // others are cleared. With an empty input the flags stay as they were, for example as set
        // by initData or cleared by accountClear.
        String typedAccount = accountInput.getText().toString();
        if (!TextUtils.isEmpty(typedAccount)) {
            for (int i = 0; i < accountUsers.size(); i++) {
                UserInfo userInfo = accountUsers.get(i);
                if (userInfo.getAccount().equals(typedAccount)) {
                    userInfo.setLoginSelect(true);
                } else {
                    userInfo.setLoginSelect(false);
                }
            }
        }

        AccountAdapter adapter = (AccountAdapter) accountList.getAdapter();
        // The list is shared with the phone popup, so its data must be switched to accountUsers on
        // every show, not only the first.
        adapter.setData(accountUsers);


        Animation anim = ReflectResource.getInstance(context).getAnim(context, "evbenia_anim_pop_show");
        accountPopup.getContentView().setAnimation(anim);

        accountPopup.showAsDropDown(accountRow, 0, 8);
        // accountAdapter is the adapter initData set on accountList, so this refers to the same
        // adapter as the lookup above.
        accountAdapter.setData(accountUsers);
    }

    /**
     * Phone mode counterpart of showAccountPopup: same shared content view and list, but sized to
     * and anchored under phoneRow and fed phoneUsers.
     */
    private void showPhoneAccountPopup() {
        if (phonePopup == null) {
            phonePopup = new PopupWindow(popupContentView, phoneRow.getWidth(),
                    DensityUtil.dip2px(context, 123.0F), true);
            // 需要设置此句话，让popup可以点击,自动消失
            phonePopup.setOutsideTouchable(true);
            phonePopup.setBackgroundDrawable(ReflectResource.getInstance(context).getDrawable("evbenia_background_transparent"));
            phonePopup.setFocusable(true);
        }
        String typedAccount = phoneInput.getText().toString();
        if (!TextUtils.isEmpty(typedAccount)) {
            for (int i = 0; i < phoneUsers.size(); i++) {
                UserInfo userInfo = phoneUsers.get(i);
                if (userInfo.getAccount().equals(typedAccount)) {
                    userInfo.setLoginSelect(true);
                } else {
                    userInfo.setLoginSelect(false);
                }
            }
        }
        // Points the shared adapter at phoneUsers so item positions in onItemClick index
        // phoneUsers.
        AccountAdapter adapter = (AccountAdapter) accountList.getAdapter();
        adapter.setData(phoneUsers);

        Animation anim = ReflectResource.getInstance(context).getAnim(context, "evbenia_anim_pop_show");
        phonePopup.getContentView().setAnimation(anim);
        phonePopup.showAsDropDown(phoneRow, 0, 8);
        accountAdapter.setData(phoneUsers);
    }


    /**
     * Same deferred dismissal as dismissCountryPopup: the window closes from onAnimationEnd after
     * the hide animation finishes.
     */
    private void dismissAccountPopup() {
        if (accountPopup != null) {
            Animation anim = ReflectResource.getInstance(context).getAnim(context, "evbenia_anim_pop_hide");
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    accountPopup.dismiss();
                }
            });
            accountPopup.getContentView().startAnimation(anim);
        }
    }

    /**
     * Deferred dismissal for the phone popup, like dismissAccountPopup.
     */
    private void dismissPhoneAccountPopup() {
        if (phonePopup != null) {
            Animation anim = ReflectResource.getInstance(context).getAnim(context, "evbenia_anim_pop_hide");
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    phonePopup.dismiss();
                }
            });
            phonePopup.getContentView().startAnimation(anim);
        }
    }

    /**
     * 判断输入的是什么类型帐号，手机号：1，邮箱：2，其他用户名：3．只限在登录时输入的类型
     */
    private int checkAccountType(String account) {
        // Type 1 needs both CheckUtils.isPhoneNumber and more than five characters, so "12345" is
        // never type 1 even if it passes isPhoneNumber; it becomes 2 only if it contains "@",
        // otherwise 3.
        int accType = 3;

        if (CheckUtils.isPhoneNumber(account) && account.length() > 5) {
            accType = 1;
        } else if (account != null && account.contains("@")) {
            accType = 2;
        } else {
            accType = 3;
        }
        return accType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is loaded by resource name through ReflectResource, and initView must run
        // before initData because initData writes into the widgets initView binds.
        contentView = ReflectResource.getInstance(context).getLayoutView("evbenia_dialog_login");
        initView();
        initData();
        return contentView;
    }


    /**
     * Every dismissal, including the one after a successful validation in doLogin, also goes
     * through ActionManager.dismissDialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ActionManager.getInstance().dismissDialog();
    }

    /**
     * A cancel reports onLoginCancel to the registered login callback; with no callback registered
     * nothing is reported.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (CallbackManager.getInstance().getLoginCallBack() != null) {
            CallbackManager.getInstance().getLoginCallBack().onLoginCancel();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    /**
     * One watcher serves all three inputs, so each change recomputes the clear icons of the active
     * row's input and of the password input, whichever field changed. INVISIBLE keeps the icons'
     * space in the layout, so the row does not shift as they appear.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
        Log.i("iiiiii", "EidtText change200");
        if (loginType == ACCOUNT_LOGIN_TYPE) {
            if (accountInput.getText().toString().length() <= 0) {
                accountClear.setVisibility(View.INVISIBLE);
                accountPadding.setVisibility(View.INVISIBLE);
            } else {
                accountClear.setVisibility(View.VISIBLE);
                accountPadding.setVisibility(View.VISIBLE);
            }
        } else if (loginType == PHONE_LOGIN_TYPE) {
            if (phoneInput.getText().toString().length() <= 0) {
                phoneClear.setVisibility(View.INVISIBLE);
                phonePadding.setVisibility(View.INVISIBLE);
            } else {
                phoneClear.setVisibility(View.VISIBLE);
                phonePadding.setVisibility(View.VISIBLE);
            }
        }

        if (passwordInput.getText().toString().length() > 0) {
            passwordClear.setVisibility(View.VISIBLE);
        } else {
            passwordClear.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Reads whichever row is visible: phoneInput in PHONE_LOGIN_TYPE, accountInput in
     * ACCOUNT_LOGIN_TYPE. Both values are trimmed before they are checked.
     */
    private void doLogin() {
        // With a loginType matching neither constant, account stays empty and the account check
        // decides the outcome.
        String account = "";
        if (loginType == PHONE_LOGIN_TYPE) {
            account = phoneInput.getText().toString().trim();
        } else if (loginType == ACCOUNT_LOGIN_TYPE) {
            account = accountInput.getText().toString().trim();
        }
        // CheckUtils returns an error message for invalid input; a non-empty result is shown as a
        // toast and stops the login, with the dialog left open.
        String checkResult = CheckUtils.checkAccount(account, context);
        if (!TextUtils.isEmpty(checkResult)) {
            ToastUtil.show(checkResult, context);
            return;
        }
        String password = passwordInput.getText().toString().trim();
        checkResult = CheckUtils.checkPassword(password, context);
        if (!TextUtils.isEmpty(checkResult)) {
            ToastUtil.show(checkResult, context);
            return;
        }
        // Disabling the button blocks a second tap from starting another login while this one is
        // under way.
        loginButton.setEnabled(false);
        ActionManager.getInstance().dismissDialog();
        String type=null;
        if(loginType == PHONE_LOGIN_TYPE){
        	// The area code label is stripped of "+", so "+44" is passed as "44"; in account mode
        	// this argument stays null.
        	type=areaCodeText.getText().toString().replace("+","");
        }
        
        // The same trimmed account string is passed in two argument positions, and the password is
        // the trimmed one that passed validation.
        ActionManager.getInstance().login(context, 1, account, password, null, null, null, account,type);
        
        
    }


    /**
     * The auto-login preference is saved on every toggle; initView reads it back with a default of
     * true.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AccountPrefs.getInstance(context).saveBooleanKey(AccountPrefs.KEY_AUTO_LOGIN,
                isChecked);
    }

    /**
     * Clears every listener that initListener sets, in the same set of widgets, so the two methods
     * must be edited together.
     */
    @Override
    public void removeListeners() {
        accountSelectButton.setOnClickListener(null);
        phoneSelectButton.setOnClickListener(null);
        forgotPasswordText.setOnClickListener(null);
        loginButton.setOnClickListener(null);
        registerTelText.setOnClickListener(null);
        loginTypeSwitch.setOnClickListener(null);
        registerOneText.setOnClickListener(null);
        registerPhoneNumText.setOnClickListener(null);
        accountList.setOnItemClickListener(null);
        countryList.setOnItemClickListener(null);
        accountClear.setOnClickListener(null);
        phoneClear.setOnClickListener(null);
        areaCodeText.setOnClickListener(null);
        areaCodeIcon.setOnClickListener(null);
        passwordClear.setOnClickListener(null);
        autoLoginCheck.setOnCheckedChangeListener(null);

        // The three inputs use TextWatchers, which are removed by reference rather than replaced,
        // so this instance is passed back.
        accountInput.removeTextChangedListener(this);
        phoneInput.removeTextChangedListener(this);
        passwordInput.removeTextChangedListener(this);
    }

    @Override
    public void initListener() {
        accountSelectButton.setOnClickListener(this);
        phoneSelectButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerTelText.setOnClickListener(this);
        loginTypeSwitch.setOnClickListener(this);
        registerOneText.setOnClickListener(this);
        registerPhoneNumText.setOnClickListener(this);
        accountList.setOnItemClickListener(this);
        countryList.setOnItemClickListener(this);
        accountClear.setOnClickListener(this);
        phoneClear.setOnClickListener(this);
        areaCodeText.setOnClickListener(this);
        areaCodeIcon.setOnClickListener(this);
        passwordClear.setOnClickListener(this);
        autoLoginCheck.setOnCheckedChangeListener(this);

        accountInput.addTextChangedListener(this);
        phoneInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);
    }

    private void initView() {
        accountInput = (EditText) ReflectResource.getInstance(context).getWidgetView(contentView,
                "evbenia_loginaccount");
        phoneInput = (EditText) ReflectResource.getInstance(context).getWidgetView(contentView,
                "evbenia_loginaccount_as_phone");
        passwordInput = (EditText) ReflectResource.getInstance(context).getWidgetView(contentView,
                "evbenia_loginpassword");
        accountSelectButton = (ImageView) ReflectResource.getInstance(context).getWidgetView(contentView,
                "evbenia_btn_select");
        phoneSelectButton = (ImageView) ReflectResource.getInstance(context).getWidgetView(contentView,
                "evbenia_btn_select_as_phone");
        forgotPasswordText = (TextView) ReflectResource.getInstance(context).getWidgetView(contentView,
                "evbenia_tv_find_pwd");
        areaCodeText = (TextView) ReflectResource.getInstance(context).getWidgetView(contentView,
                "evbenia_user_quhao_as_phone");
        areaCodeIcon = (ImageView) ReflectResource.getInstance(context).getWidgetView(contentView,
                "evbenia_user_quhao_icon_as_phone");
        loginTypeSwitch = (TextView) ReflectResource.getInstance(context).getWidgetView(contentView,
                "evbenia_tv_register_logintype");
        loginButton = (Button) ReflectResource.getInstance(context).getWidgetView(contentView,
                "evbenia_login");
        registerTelText = (TextView) ReflectResource.getInstance(context).getWidgetView(contentView,
                "evbenia_tv_register_tel");
        registerOneText = (TextView) ReflectResource.getInstance(context).getWidgetView(contentView,
                "evbenia_tv_register_one");
        registerPhoneNumText = (TextView) ReflectResource.getInstance(context).getWidgetView(contentView,
                "evbenia_tv_register_phonenum");
        giftHintText = (TextView) ReflectResource.getInstance(context).getWidgetView(contentView,
                "evbenia_tv_hint_phonereg_gift");

        accountRow = (LinearLayout) ReflectResource.getInstance(context).getWidgetView(contentView,
                "evbenia_rl_login");
        phoneRow = (LinearLayout) ReflectResource.getInstance(context).getWidgetView(contentView,
                "evbenia_rl_login_as_phone");

        accountClear = (ImageView) ReflectResource.getInstance(context).getWidgetView(contentView,
                "evbenia_btn_delete_account");
        phoneClear = (ImageView) ReflectResource.getInstance(context).getWidgetView(contentView,
                "evbenia_btn_delete_account_as_phone");
        passwordClear = (ImageView) ReflectResource.getInstance(context).getWidgetView(contentView,
                "evbenia_btn_delete_passwd");
        autoLoginCheck = (CheckBox) ReflectResource.getInstance(context).getWidgetView(contentView,
                "evbenia_cb_login_auto");
        accountPadding = ReflectResource.getInstance(context).getWidgetView(contentView,
                "evbenia_view_account_padding");
        phonePadding = ReflectResource.getInstance(context).getWidgetView(contentView,
                "evbenia_view_account_padding_as_phone");

        // The options layout is inflated twice, so accountList and countryList are separate
        // ListView instances even though they are looked up by the same name.
        popupContentView = ReflectResource.getInstance(context).getLayoutView("evbenia_pop_options");
        accountList = (ListView) ReflectResource.getInstance(context).getWidgetView(popupContentView,
                "evbenia_acc_list");

        countryPopupView = ReflectResource.getInstance(context).getLayoutView("evbenia_pop_options");
        countryList = (ListView) ReflectResource.getInstance(context).getWidgetView(countryPopupView,
                "evbenia_acc_list");

        // A missing preference defaults to true, so auto-login starts checked on first use.
        autoLoginCheck.setChecked(
                AccountPrefs.getInstance(context).loadBooleanKey(AccountPrefs.KEY_AUTO_LOGIN,
                        true));

        accountInput.setHint(
                ReflectResource.getInstance(context).getString("evbenia_layout_login_account_hint"));
        phoneInput.setHint(
                ReflectResource.getInstance(context).getString("evbenia_layout_login_phone_hint"));
        passwordInput.setHint(
                ReflectResource.getInstance(context).getString("evbenia_layout_login_passwd_hint"));
        CheckUtils.initEditText(accountInput);
        CheckUtils.initEditText(phoneInput);
        CheckUtils.initEditText(passwordInput);
        // The hint text stays hidden until AddDataLoader supplies text to show.
        giftHintText.setTextColor(
                ReflectResource.getInstance(context).getColor("evbenia_yellow_5d3218"));
        giftHintText.setVisibility(View.GONE);
    }

    private void initData() {
        // When loginType is PHONE_LOGIN_TYPE and the given account is not type 1, neither of the
        // first two branches runs. The else branch then clears every field, so an email or user
        // name is not prefilled here.
        if (loginType == PHONE_LOGIN_TYPE && checkAccountType(account) == 1) {
            //账号类型为手机号
            phoneInput.setText(account);
            // Same rule as in onItemClick: the stored password is prefilled only for an account
            // longer than one character.
            passwordInput.setText((account == null || account.length() <= 1) ? "" : password);
            // The area code label keeps its layout default unless a non-blank areaCode was passed
            // in.
            if (areaCode != null && areaCode.trim().length() > 0) {
                areaCodeText.setText("+" + areaCode);
            }
            if (TextUtils.isEmpty(account)) {
                phoneClear.setVisibility(View.INVISIBLE);
                phonePadding.setVisibility(View.INVISIBLE);
            } else {
                phoneClear.setVisibility(View.VISIBLE);
                phonePadding.setVisibility(View.VISIBLE);
            }
        } else if (loginType == ACCOUNT_LOGIN_TYPE) {
            //账号邮箱或者username
            accountInput.setText(account);
            passwordInput.setText((account == null || account.length() <= 1) ? "" : password);
            if (TextUtils.isEmpty(account)) {
                accountClear.setVisibility(View.INVISIBLE);
                accountPadding.setVisibility(View.INVISIBLE);
            } else {
                accountClear.setVisibility(View.VISIBLE);
                accountPadding.setVisibility(View.VISIBLE);
            }

        } else {
            //不能识别，则不自动填充
            accountInput.setText("");
            phoneInput.setText("");
            passwordInput.setText("");
            accountClear.setVisibility(View.INVISIBLE);
            accountPadding.setVisibility(View.INVISIBLE);
            phoneClear.setVisibility(View.INVISIBLE);
            phonePadding.setVisibility(View.INVISIBLE);
        }
        // The password clear icon follows the constructor password, not what was actually written
        // into the field.
        if (TextUtils.isEmpty(password)) {
            passwordClear.setVisibility(View.INVISIBLE);
        } else {
            passwordClear.setVisibility(View.VISIBLE);
        }


        // The database is closed right after reading, so the users are held in memory only through
        // list and the two split lists.
        AccountDatabase db = new AccountDatabase(context);
        ArrayList<UserInfo> list = db.getAllUsers();
        db.close();
        phoneUsers = new ArrayList<UserInfo>();
        accountUsers = new ArrayList<UserInfo>();
        // Every saved user goes to exactly one list: type 1 to phoneUsers, types 2 and 3 to
        // accountUsers.
        for (UserInfo data : list) {
            int type = checkAccountType(data.getAccount());
            if (type == 1) {
                //账号类型为手机号
                phoneUsers.add(data);
            } else {
                accountUsers.add(data);
            }
        }
        // Only the first saved user whose account equals the prefilled account is flagged
        // selected; because the split lists hold the same objects, the flag shows in whichever
        // popup lists that user.
        if (account != null && (!account.isEmpty())) {
            for (int i = 0; i < list.size(); i++) {
                UserInfo userInfo = list.get(i);
                if (account.equals(userInfo.getAccount())) {
                    userInfo.setLoginSelect(true);
                    break;
                }
            }
        }
        //根据手机输入框选择不同的账号数据源
        if (loginType == PHONE_LOGIN_TYPE) {
            accountAdapter = new AccountAdapter(context, phoneUsers);
        } else {
            accountAdapter = new AccountAdapter(context, accountUsers);
        }

        accountList.setAdapter(accountAdapter);

        areaLoader = new AreaListLoader(context);
        areaLoader.load(new ActionCallBack() {
            @Override
            public void onActionResult(int action, Object obj) {
                // Only action 1 is handled; any other result leaves areaList null and countryList
                // without an adapter, so the country popup shows nothing.
                if (action == 1) {
                    areaList = (ArrayList<AreaListInfo>) obj;
                    for (AreaListInfo areaListInfo : areaList) {
                        Logger.i(
                                areaListInfo.getCname() + ":" + areaListInfo.getEname() + ":" + areaListInfo
                                        .getAreanum());
                    }
                    areaAdapter = new AreaAdapter(context, areaList);
                    countryList.setAdapter(areaAdapter);
                    areaAdapter.setData(areaList);
                }
            }
        });

        addDataLoader = new AddDataLoader(context);
        addDataLoader.load(new ActionCallBack() {
            @Override
            public void onActionResult(int action, Object obj) {
                // The hint is shown only when action is 1 and the returned info has a non-null
                // name; every other outcome falls through to hiding it.
                if (action == 1) {
                    AddDataInfo info = (AddDataInfo) obj;
                    if (info != null && info.getCarousel_name() != null) {
                        giftHintText.setText(info.getCarousel_name());
                        giftHintText.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                giftHintText.setVisibility(View.GONE);
            }
        });
    }

}
