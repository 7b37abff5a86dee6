/*
 * Robolectric tests that drive the channel agent through the GameRun rule and check three things:
 * the lines the game logs, the login state seen by HXGame and HXOSApi, and the forms the test
 * server received. Each test starts from a logged-in phone account set up in setUp. Results that
 * arrive asynchronously are waited for with GameRun.await. The float window is looked up as a
 * Button child of the activity's content view.
 */
package com.pellalix.qx5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evbenia.gamesdk.api.HXOSApi;
import com.evbenia.gamesdk.callback.HXOSInitCallBack;
import com.evbenia.layout.account.AccountPrefs;
import com.evbenia.layout.constant.SdkMode;
import com.evbenia.layout.main.HXGame;
import com.pellalix.channelagent.UserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

/** Logout and account switch, role reports, the float window. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    @Rule
    public final GameRun game = new GameRun();

    @Before
    public void setUp() throws Exception {
        // Every test runs after an initialised start and one completed game login, so each begins
        // with a first LoginCallBack already logged.
        game.startInited();
        game.login("13800138000", "secret1");
    }

    @Test
    public void logoutReachesTheGameAndTheNextLoginIsAutomatic() throws Exception {
        game.agent.Logout();
        // The text matches what Accessor.LogoutCallBack logs for code "0"; it is checked without
        // waiting, so the callback must have reached the game before Logout returns.
        assertTrue(GameRun.gameLog().contains("LogoutCallBack 0"));
        assertFalse(HXGame.isLogin());
        assertNull(HXOSApi.getUserName());
        game.agent.Login();
        // setUp produced the first LoginCallBack line, so a count of two means this Login finished
        // with no credentials entered by the test.
        GameRun.await(() -> GameRun.gameLog().stream().filter(l -> l.startsWith("LoginCallBack")).count() == 2);
        assertTrue(HXGame.isLogin());
    }

    @Test
    public void loginWhileLoggedInLogsOut() {
        // A Login call during a session is expected to end the session rather than log in again.
        game.agent.Login();
        assertTrue(GameRun.gameLog().contains("LogoutCallBack 0"));
        assertFalse(HXGame.isLogin());
    }

    @Test
    public void roleLoginIsSentWithTheRole() throws Exception {
        // Arguments are roleId 7001, roleName, zoneId 3, zoneName and roleLevel 42; the assertions
        // below expect zoneId as serverCode "3" and the level as "42".
        game.agent.OnUserInfoGet(new UserInfo(7001, "勇者", 3, "三区", 42));
        game.agent.OnBehaviourTrigger("RoleLogout");
        game.agent.OnBehaviourTrigger("SelectServer");
        game.agent.OnBehaviourTrigger("RoleLogin");
        GameRun.await(() -> !game.server.received("role/submit").isEmpty());
        // Exactly one form is expected, so neither RoleLogout nor SelectServer may have posted to
        // role/submit.
        assertEquals(1, game.server.received("role/submit").size());
        Map<String, String> role = game.server.received("role/submit").get(0);
        assertEquals(HXOSApi.getUserName(), role.get("userName"));
        assertEquals("勇者", role.get("roleName"));
        assertEquals("42", role.get("roleLevel"));
        assertEquals("三区", role.get("serverName"));
        assertEquals("3", role.get("serverCode"));
        // Outside channel mode nothing goes to role/upload; the next test turns channel mode on.
        assertTrue(game.server.received("role/upload").isEmpty());
    }

    @Test
    public void channelModeAlsoUploadsUnderTheChannelUser() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("Screentype", "1");
        params.put("ChannelKey", "ylwl");
        // The callback ignores both results; the test relies only on auth setting
        // SdkMode.IS_CHANNEL_MODE before it returns.
        HXOSApi.auth(game.activity, params, new HXOSInitCallBack() {
            @Override
            public void onAuthSuccess() {
            }

            @Override
            public void onAuthFailed() {
            }
        });
        assertTrue(SdkMode.IS_CHANNEL_MODE);
        game.agent.Logout();
        // A second account logs in after channel mode is on, so the uploaded userName must follow
        // the current session.
        game.login("13800138001", "secret1");
        game.agent.OnUserInfoGet(new UserInfo(7001, "勇者", 3, "三区", 42));
        game.agent.OnBehaviourTrigger("LevelUp");
        GameRun.await(() -> !game.server.received("role/upload").isEmpty());
        assertEquals(HXOSApi.getUserName(), game.server.received("role/upload").get(0).get("userName"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void floatButtonShowsItsWordAfterLoginAndSwitchesAccount() throws Exception {
        GameRun.await(() -> floatButton() != null);
        GameRun.idle();
        ViewGroup content = game.activity.findViewById(android.R.id.content);
        assertEquals(1, floatButton().getLayout().getLineCount());
        // The button must lie fully inside the content view horizontally.
        assertTrue(floatButton().getLeft() >= 0 && floatButton().getRight() <= content.getWidth());
        game.controller.pause();
        // Pausing the activity removes the float button; resuming must bring it back.
        assertNull(floatButton());
        game.controller.resume();
        GameRun.await(() -> floatButton() != null);
        // A click on the float button ends the session and removes the button.
        floatButton().performClick();
        assertFalse(HXGame.isLogin());
        assertTrue(GameRun.gameLog().contains("LogoutCallBack 0"));
        assertNull(floatButton());
    }

    @Test
    public void homeKeyClosesTheFloatButton() throws Exception {
        GameRun.await(() -> floatButton() != null);
        // This imitates the broadcast Android sends when the Home key is pressed.
        game.activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        GameRun.idle();
        assertNull(floatButton());
    }

    @Test
    public void floatStaysHiddenWhileAnSdkDialogShows() throws Exception {
        GameRun.await(() -> floatButton() != null);
        game.agent.Logout();
        // With auto login off, Login is expected to show the SDK dialog tagged "evbenia_dialog"
        // instead of logging in.
        AccountPrefs.getInstance(game.activity).saveBooleanKey(AccountPrefs.KEY_AUTO_LOGIN, false);
        game.agent.Login();
        GameRun.await(() -> game.activity.getFragmentManager().findFragmentByTag("evbenia_dialog") != null);
        HXGame.showSdkFloatWindow(game.activity);
        // The sleep and the idle give a pending show time to run, so null here means the float
        // stayed hidden, not that it was not yet shown.
        Thread.sleep(700);
        GameRun.idle();
        assertNull(floatButton());
    }

    /**
     * Returns the first Button among the content view's direct children, or null when there is
     * none; the tests read null as "float hidden".
     */
    private Button floatButton() {
        ViewGroup content = game.activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof Button) {
                return (Button) child;
            }
        }
        return null;
    }
}
