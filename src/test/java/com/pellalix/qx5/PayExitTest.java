/*
 * Checks paying and exiting through MainAgent, with startInited run before each test. pay logs in,
 * reports a role with the given name and asks to pay 980 for order G1001; the tests then click the
 * pay alert and read what the SdkServer received under "pay/order" and what the game logged. The
 * server's paid flag decides between the success and cancel log lines.
 */
package com.pellalix.qx5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pellalix.channelagent.PayRequest;
import com.pellalix.channelagent.UserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Pay through the SDK's pay dialog, exit through its exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class PayExitTest {
    @Rule
    public final GameRun game = new GameRun();

    @Before
    public void setUp() throws Exception {
        game.startInited();
    }

    private AlertDialog pay(String roleName) throws Exception {
        game.login("13800138000", "secret1");
        game.agent.OnUserInfoGet(new UserInfo(7001, roleName, 3, "三区", 42));
        game.agent.Pay(new PayRequest("G1001", 980));
        // The pay alert when the role name is accepted; otherwise whatever alert was latest
        // before.
        return GameRun.latestAlert();
    }

    @Test
    public void payOf980CreatesTheOrderAndEndsUnpaid() throws Exception {
        pay("勇者").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the server's paid flag left off, the flow ends in the cancel line.
        GameRun.await(() -> GameRun.gameLog().contains("支付取消..."));
        Map<String, String> order = game.server.received("pay/order").get(0);
        // The 980 sent by the game reaches the server as amount "98", with a gear mark ending in
        // the same 98.
        assertEquals("98", order.get("amount"));
        assertEquals("com.youlan.qx5.yx854.98", order.get("gearMark"));
        assertEquals("至尊卡", order.get("productName"));
        assertEquals("G1001", order.get("orderId"));
        assertFalse(GameRun.latestAlert().isShowing());
    }

    @Test
    public void paidOrderReportsSuccess() throws Exception {
        // Set before paying so the server reports the order as paid.
        game.server.setPaid(true);
        pay("勇者").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameRun.await(() -> GameRun.gameLog().contains("支付成功..."));
        assertFalse(GameRun.gameLog().contains("支付取消..."));
    }

    @Test
    public void cancelledPayDialogReportsCancel() throws Exception {
        pay("勇者").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        GameRun.idle();
        assertTrue(GameRun.gameLog().contains("支付取消..."));
        // Cancelling the pay alert sends no order.
        assertTrue(game.server.received("pay/order").isEmpty());
    }

    @Test
    public void refusedOrderToastsAndCancels() throws Exception {
        AlertDialog before = GameRun.latestAlert();
        // An empty role name shows no new alert, so latestAlert is unchanged; the toast text is
        // looked up from the SDK's string resource by name.
        assertEquals(before, pay(""));
        assertEquals(game.activity.getString(game.activity.getResources().getIdentifier(
                "evbenia_jhjava_check_pay_playname", "string", game.activity.getPackageName())),
                ShadowToast.getTextOfLatestToast());
        assertTrue(GameRun.gameLog().contains("支付取消..."));
    }

    @Test
    public void payBeforeLoginOnlyToasts() {
        game.agent.OnUserInfoGet(new UserInfo(7001, "勇者", 3, "三区", 42));
        game.agent.Pay(new PayRequest("G1001", 980));
        // Without a login only the toast shows, and the cancel line is not logged.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(GameRun.gameLog().contains("支付取消..."));
    }

    @Test
    public void backKeyExitDialogCancelledThenConfirmed() {
        // Back opens the exit alert; its negative button keeps the activity, and its positive
        // button finishes it.
        game.activity.onBackPressed();
        GameRun.latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        GameRun.idle();
        assertFalse(game.activity.isFinishing());
        game.activity.onBackPressed();
        GameRun.latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameRun.idle();
        assertTrue(game.activity.isFinishing());
    }
}
