package com.pellalix.qx5;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.evbenia.layout.main.HXGame;
import com.evbenia.layout.request.RegisterRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private GameRun game;

    @Before
    public void setUp() throws Exception {
        game = new GameRun();
    }

    @After
    public void tearDown() {
        game.stop();
    }

    @Test
    public void typedPhoneAndPasswordReachTheGame() throws Exception {
        game.startInited();
        final boolean[] registered = {false};
        new RegisterRequest(game.activity).register("13800138000", "secret1", (t, d) -> registered[0] = t == 1);
        GameRun.await(() -> registered[0]);
        game.agent.Login();
        GameRun.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id("evbenia_login")) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(id("evbenia_loginaccount_as_phone"))).setText("13800138000");
        ((EditText) dialog.findViewById(id("evbenia_loginpassword"))).setText("secret1");
        dialog.findViewById(id("evbenia_login")).performClick();
        GameRun.await(() -> GameRun.gameLog().stream().anyMatch(l -> l.startsWith("LoginCallBack") && l.endsWith("accountId=13800138000")));
        assertTrue(HXGame.isLogin());
    }

    private int id(String name) {
        return game.activity.getResources().getIdentifier(name, "id", game.activity.getPackageName());
    }
}
