/*
 * Drives the SDK login dialog through MainAgent and reads its views by their "evbenia_" resource
 * names: typed logins, field checks, saved-account popups, area codes, auto-login and cancel. The
 * dialog field holds the dialog under test; open replaces it with the next dialog to show, and v,
 * text, list and type all look views up in it. save writes accounts straight into AccountDatabase,
 * so popups have rows without any server login.
 */
package com.pellalix.qx5;

import static com.pellalix.qx5.GameRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evbenia.layout.account.AccountDatabase;
import com.evbenia.layout.account.AccountPrefs;
import com.evbenia.layout.bean.UserInfo;
import com.evbenia.layout.main.HXGame;
import com.evbenia.layout.manager.ActionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final GameRun game = new GameRun();
    private Dialog dialog;

    @Test
    public void typedPhoneAndPasswordReachTheGame() throws Exception {
        game.startInited();
        game.login("13800138000", "secret1");
        // The game's callback line must end with the typed account, so the id reached the game.
        assertTrue(gameLog().stream().anyMatch(l -> l.startsWith("LoginCallBack") && l.endsWith("accountId=13800138000")));
    }

    private static Dialog last() {
        return ShadowDialog.getLatestDialog();
    }

    private static PopupWindow popup() {
        // The newest popup window shown in the application, where the account and area lists open.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private View v(String name) {
        return dialog.findViewById(game.id("evbenia_" + name));
    }

    /**
     * Joins the texts with single spaces and trims, so trailing empty fields vanish: account "138"
     * with an empty password gives "138".
     */
    private String text(String... names) {
        String s = "";
        for (String n : names) s += ((TextView) v(n)).getText() + " ";
        return s.trim();
    }

    private void open(boolean login) throws Exception {
        // Remembers the latest dialog so the wait can tell a new one from it; with login false,
        // the caller must already have caused the next dialog to open.
        Dialog old = dialog = last();
        if (login) game.agent.Login();
        // The new dialog must differ from the old one and be showing before it becomes the dialog
        // under test.
        await(() -> last() != old && last().isShowing());
        dialog = last();
    }

    private void save(String account, String password, String area) {
        UserInfo u = new UserInfo();
        u.setAccount(account);
        u.setPassword(password);
        u.setCountryCode(area);
        // try-with-resources closes the database after the save; a null area means an account
        // saved with no country code.
        try (AccountDatabase d = new AccountDatabase(game.activity)) {
            d.saveUser(u);
        }
    }

    private ListView list(String button) {
        // Idles after the click so the popup is shown before its list is read.
        v(button).performClick();
        idle();
        return popup().getContentView().findViewById(game.id("evbenia_acc_list"));
    }

    private String rows(ListView l) {
        String s = "";
        // Joins each row's account, in row order, with spaces.
        for (int i = 0; i < l.getCount(); i++) s += ((UserInfo) l.getItemAtPosition(i)).getAccount() + " ";
        return s.trim();
    }

    private void pick(ListView l, int i) {
        // Clicks row i with a view built by the adapter, then advances the main looper by one
        // second so any delayed work of the click runs; the popup must then be closed.
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(popup().isShowing());
    }

    private void type(String account, String password) {
        ((EditText) v("loginaccount_as_phone")).setText(account);
        ((EditText) v("loginpassword")).setText(password);
        // Clicking login runs the dialog's field checks before any request.
        v("login").performClick();
    }

    @Test
    public void accountPopupsSplitSwitchAndFill() throws Exception {
        game.startInited();
        // Auto-login is turned off so Login opens the dialog rather than logging a saved account
        // in.
        AccountPrefs.getInstance(game.activity).saveBooleanKey(AccountPrefs.KEY_AUTO_LOGIN, false);
        save("13800138000", "pw852", "852");
        save("player01", "pwA", null);
        save("12345", "pw5", null);
        save("a@b.cn", "pwB", null);
        save("13900139000", "pw86", "86");
        open(true);
        ListView l = list("btn_select_as_phone");
        // The phone popup lists only 13900139000 then 13800138000, the reverse of their save
        // order; the other three accounts are not in it.
        assertEquals("13900139000 13800138000", rows(l));
        pick(l, 1);
        // Picking row 1 fills account, password and the area code shown with a plus.
        assertEquals("13800138000 pw852 +852", text("loginaccount_as_phone", "loginpassword", "user_quhao_as_phone"));
        v("tv_register_logintype").performClick();
        // After the switch both fields read empty, the phone row is gone and the account row
        // shows.
        assertEquals("手机号登录", text("tv_register_logintype", "loginaccount_as_phone", "loginpassword"));
        assertEquals(View.GONE, v("rl_login_as_phone").getVisibility());
        assertEquals(View.VISIBLE, v("rl_login").getVisibility());
        l = list("btn_select");
        // The account popup holds the other three, again newest save first.
        assertEquals("a@b.cn 12345 player01", rows(l));
        pick(l, 0);
        assertEquals("a@b.cn pwB", text("loginaccount", "loginpassword"));
        v("tv_register_logintype").performClick();
        // Switching back empties the fields again and shows the phone row.
        assertEquals("账号登录", text("tv_register_logintype", "loginaccount", "loginpassword"));
        assertEquals(View.VISIBLE, v("rl_login_as_phone").getVisibility());
    }

    @Test
    public void fieldChecksAndRefusal() throws Exception {
        game.startInited();
        open(true);
        // Each row is account, password and the expected toast; none of these inputs may close the
        // dialog.
        String[][] cases = {{"", "secret1", "请输入账号"}, {"ab", "secret1", "账号为4-20位字母、数字、下划线、@或点"},
                {"13800138000", "", "请输入密码"}, {"13800138000", "123", "密码为6-20位，不能含空格"}};
        for (String[] c : cases) {
            type(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        type("13800138000", "wrong12");
        // A wrong password shows a toast and opens a new login dialog, which open(false) waits
        // for.
        open(false);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // Exactly one login request reached the server, so the four rejected inputs above sent
        // none.
        assertEquals(1, game.server.received("user/login").size());
        // The new dialog keeps the account and leaves the password empty.
        assertEquals("13800138000", text("loginaccount_as_phone", "loginpassword"));
    }

    @Test
    public void autoLoginAndServerClock() throws Exception {
        game.startInited();
        game.register("player01", "secret1");
        save("player01", "secret1", null);
        // Server time runs 60 seconds ahead of the device.
        game.server.setClockOffset(60000);
        Dialog none = last();
        // With auto-login left at its default and a saved account, Login logs in without showing a
        // new dialog.
        game.agent.Login();
        await(() -> gameLog().stream().anyMatch(l -> l.endsWith("accountId=player01")));
        assertSame(none, last());
        // HXGame's time must be 60000 ms ahead of the device clock, within 1500 ms.
        assertEquals(60000, HXGame.getNewTime() - System.currentTimeMillis(), 1500);
    }

    @Test
    public void loginBeforeAuth() throws Exception {
        // Permissions are granted but consent is never clicked, so no auth has happened.
        grantAll();
        game.start();
        game.agent.Login();
        await(() -> "(D-GAME)SDK is not authorized, please authorize first)".equals(ShadowToast.getTextOfLatestToast()));
        // Login must stop at the toast: no game log line may contain the login text or start with
        // Login.
        assertFalse(gameLog().stream().anyMatch(l -> l.contains("登录") || l.startsWith("Login")));
    }

    @Test
    public void countryListAndGiftHint() throws Exception {
        game.startInited();
        open(true);
        // The gift hint is awaited because it becomes visible only some time after the dialog
        // opens.
        await(() -> v("tv_hint_phonereg_gift").getVisibility() == View.VISIBLE);
        assertEquals("绑定手机号即送新手礼包", text("tv_hint_phonereg_gift"));
        ListView l = list("user_quhao_as_phone");
        // The area list has three rows, and row 1 fills +852.
        assertEquals(3, l.getCount());
        pick(l, 1);
        assertEquals("+852", text("user_quhao_as_phone"));
    }

    @Test
    public void opensWithNoAccountToFill() throws Exception {
        game.startInited();
        // Opening with null arguments must leave both fields empty.
        ActionManager.getInstance().showLogin(game.activity, null, null, null);
        open(false);
        assertEquals("", text("loginaccount_as_phone", "loginpassword"));
    }

    @Test
    public void clearAutoLoginBoxAndCancel() throws Exception {
        game.startInited();
        open(true);
        ((EditText) v("loginaccount_as_phone")).setText("138");
        // Any text shows the clear button; clicking it empties the field and hides the button as
        // INVISIBLE.
        assertEquals(View.VISIBLE, v("btn_delete_account_as_phone").getVisibility());
        v("btn_delete_account_as_phone").performClick();
        assertEquals("", text("loginaccount_as_phone"));
        assertEquals(View.INVISIBLE, v("btn_delete_account_as_phone").getVisibility());
        v("cb_login_auto").performClick();
        // Reading with default true and getting false proves the checkbox click stored false.
        assertFalse(AccountPrefs.getInstance(game.activity).loadBooleanKey(AccountPrefs.KEY_AUTO_LOGIN, true));
        // Cancelling the dialog and idling must log the cancel line.
        dialog.cancel();
        idle();
        assertTrue(gameLog().contains("登录取消"));
    }
}
