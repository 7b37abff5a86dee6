package com.pellalix.qx5;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evbenia.layout.manager.CallbackManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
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
    public void mainActivityWithMainAgentAgreesGrantsAndIsInited() {
        game.startInited();
        assertTrue(GameRun.gameLog().contains("初始化成功"));
        assertNotNull(CallbackManager.getInstance().getLogoutCallBack());
    }
}
