/*
 * Drives the register and find-password screens opened from the login dialog's links, submitting
 * through their shared evbenia_btn_submit button. Screens that need an SMS code click
 * evbenia_btn_sms and read the code back from the SdkServer. Success cases wait for the game's
 * login callback line with the expected account; failure cases wait for the server's message as a
 * toast and check that the screen stays.
 */
package com.pellalix.qx5;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterScreensTest {
    /**
     * The phone used for SMS codes and as the account created from the phone screens.
     */
    private static final String PHONE = "13800138000";
    @Rule
    public final GameRun game = new GameRun();

    @Before
    public void setUp() throws Exception {
        // Each test starts inited but not logged in.
        game.startInited();
    }

    @Test
    public void findPasswordResetsAndLogsInWithTheNewPassword() throws Exception {
        game.register(PHONE, "secret1");
        // Resets the password of an account registered with "secret1" to "newpass1", after which
        // the phone must be logged in.
        submit(smsScreen("evbenia_tv_find_pwd", true), "evbenia_et_password", "newpass1");
        awaitGameLogin(PHONE);
    }

    @Test
    public void telRegisterRegistersAndLogsIn() throws Exception {
        submit(open("evbenia_tv_register_tel"), "evbenia_et_account", "player01", "evbenia_et_password", "secret1");
        awaitGameLogin("player01");
    }

    @Test
    public void oneKeyRegisterShowsItsAccountAndLogsIn() throws Exception {
        Dialog dialog = open("evbenia_tv_register_one");
        submit(dialog);
        // The one-key screen has no fields; the account is read from the registration request the
        // server got.
        GameRun.await(() -> !game.server.received("user/register").isEmpty());
        String account = game.server.received("user/register").get(0).get("account");
        // The account must be "ev" followed by eight digits and appear in the screen's info text.
        assertTrue(account.matches("ev\\d{8}") && text(dialog, "evbenia_tv_info").contains(account));
        awaitGameLogin(account);
    }

    @Test
    public void phoneNumRegisterRegistersAndLogsIn() throws Exception {
        // A phone registration logs in with the phone number as the account.
        submit(smsScreen("evbenia_tv_register_phonenum", true), "evbenia_et_password", "secret1");
        awaitGameLogin(PHONE);
    }

    @Test
    public void takenAccountShowsTheServerMessageAndStays() throws Exception {
        game.register("player01", "secret1");
        Dialog dialog = open("evbenia_tv_register_tel");
        submit(dialog, "evbenia_et_account", "player01", "evbenia_et_password", "secret1");
        awaitToastAndStay(dialog, "账号已存在");
    }

    @Test
    public void wrongSmsCodeShowsTheServerMessageAndStays() throws Exception {
        Dialog dialog = smsScreen("evbenia_tv_register_phonenum", false);
        submit(dialog, "evbenia_et_password", "secret1");
        awaitToastAndStay(dialog, "验证码错误");
    }

    /** Opens the login dialog, clicks the link and returns the screen it opens. */
    private Dialog open(String link) throws Exception {
        game.agent.Login();
        // Waits for the login dialog, told apart by its evbenia_login view.
        GameRun.await(() -> shown(game.id("evbenia_login")));
        ShadowDialog.getLatestDialog().findViewById(game.id(link)).performClick();
        // Any showing dialog with a submit button counts as the opened screen.
        GameRun.await(() -> shown(game.id("evbenia_btn_submit")));
        return ShadowDialog.getLatestDialog();
    }

    /** Opens a phone screen, asks for a code for PHONE and types it, or a wrong one. */
    private Dialog smsScreen(String link, boolean rightCode) throws Exception {
        Dialog dialog = open(link);
        set(dialog, "evbenia_et_phone", PHONE);
        dialog.findViewById(game.id("evbenia_btn_sms")).performClick();
        // Waits until the server has issued a code for PHONE; "x" stands for a code that never
        // matches.
        GameRun.await(() -> game.server.smsCode(PHONE) != null);
        set(dialog, "evbenia_et_code", rightCode ? game.server.smsCode(PHONE) : "x");
        return dialog;
    }

    private void submit(Dialog dialog, String... namesAndTexts) {
        // Names and texts alternate, so an odd count throws.
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            set(dialog, namesAndTexts[i], namesAndTexts[i + 1]);
        }
        dialog.findViewById(game.id("evbenia_btn_submit")).performClick();
    }

    private void awaitGameLogin(String account) throws Exception {
        GameRun.await(() -> GameRun.gameLog().stream()
                .anyMatch(l -> l.startsWith("LoginCallBack") && l.endsWith("accountId=" + account)));
    }

    private void awaitToastAndStay(Dialog dialog, String message) throws Exception {
        GameRun.await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // Idles after the toast so a pending close would run before checking that the screen is
        // still latest and showing.
        GameRun.idle();
        assertTrue(dialog.isShowing() && ShadowDialog.getLatestDialog() == dialog);
    }

    private boolean shown(int viewId) {
        // True only for the latest dialog, and only while it shows and contains the view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null;
    }

    private void set(Dialog dialog, String name, String text) {
        ((TextView) dialog.findViewById(game.id(name))).setText(text);
    }

    private String text(Dialog dialog, String name) {
        return ((TextView) dialog.findViewById(game.id(name))).getText().toString();
    }
}
