/*
 * Checks SDK start-up as the game drives it: consent and permission handling through MainActivity,
 * and the params map passed to HXOSApi.auth, read back from SdkMode and SdkConfig. auth sends a
 * map with Screentype "1" plus the given key-value pairs and returns the callback's verdict; is
 * compares the space-joined values with an expected string, so each case fits on one line.
 */
package com.pellalix.qx5;

import static com.pellalix.qx5.GameRun.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.evbenia.gamesdk.api.HXOSApi;
import com.evbenia.gamesdk.callback.HXOSInitCallBack;
import com.evbenia.layout.constant.SdkConfig;
import com.evbenia.layout.constant.SdkMode;
import com.evbenia.layout.manager.CallbackManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    @Rule
    public final GameRun game = new GameRun();
    /**
     * Set by the auth callback; auth resets it to null before each call.
     */
    private String res;

    @Test
    public void mainActivityWithMainAgentAgreesGrantsAndIsInited() {
        game.startInited();
        // The success log line must appear and a logout callback must be registered once init
        // completes.
        assertTrue(GameRun.gameLog().contains("初始化成功"));
        assertNotNull(CallbackManager.getInstance().getLogoutCallBack());
    }

    private String auth(String... kv) {
        HashMap<String, String> p = new HashMap<>();
        p.put("Screentype", "1");
        // Pairs are read two at a time, so kv needs an even length; a pair for Screentype
        // overrides the default "1".
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        res = null;
        HXOSApi.auth(game.activity, p, new HXOSInitCallBack() {
            public void onAuthSuccess() { res = "ok"; }
            public void onAuthFailed() { res = "fail"; }
        });
        // Holds only what a callback set before auth returned, and null if neither callback had
        // run by then.
        return res;
    }

    private void is(String want, Object... got) {
        String s = "";
        // A null value prints as "null", so the expected string names it that way, as in "true 4
        // null".
        for (Object o : got) s += o + " ";
        assertEquals(want, s.trim());
    }

    @Test
    public void channelKeys() {
        game.startInited();
        // With ChannelKey "ylwl" the mode is channel type 1; the given Pid goes to APP_PID, while
        // PID and PKEY read 10001 and the demo key instead of "7" and "k".
        auth("ChannelKey", "ylwl", "Pid", "7", "PKey", "k");
        is("true 1 7 10001 evbenia-demo-key", SdkMode.IS_CHANNEL_MODE, SdkMode.CHANNEL_TYPE, SdkConfig.APP_PID,
                SdkConfig.PID, SdkConfig.PKEY);
        // ChannelKey "EvbeNia" gives channel type 4 and leaves PID null.
        auth("ChannelKey", "EvbeNia");
        is("true 4 null", SdkMode.IS_CHANNEL_MODE, SdkMode.CHANNEL_TYPE, SdkConfig.PID);
        // Without ChannelKey, channel mode turns off but CHANNEL_TYPE keeps the 4 from the
        // previous call, and Pid now goes straight to PID.
        assertEquals("ok", auth("Pid", "7"));
        is("false 4 7", SdkMode.IS_CHANNEL_MODE, SdkMode.CHANNEL_TYPE, SdkConfig.PID);
    }

    private void intro(String want, String... kv) {
        auth(kv);
        is(want, SdkConfig.INTRODUCTION, SdkConfig.SOURCE_ID, SdkConfig.OTHER_INFO);
    }

    @Test
    public void promotionMerge() {
        game.startInited();
        // With nothing stored yet, Introduction "0" still stores all three values.
        intro("0 a b", "Introduction", "0", "SourceId", "a", "Other", "b");
        auth("Introduction", "12", "SourceId", "s", "Other", "o");
        // Once 12 is stored, a call with Introduction "0" keeps all three earlier values and
        // ignores "x" and "y".
        intro("12 s o", "Introduction", "0", "SourceId", "x", "Other", "y");
        // A nonzero Introduction replaces all three, and an absent Other becomes null.
        intro("5 t null", "Introduction", "5", "SourceId", "t");
    }

    private String zip(String body) throws Exception {
        // Always the same cache path, so a later call overwrites the archive; it holds one entry,
        // a.txt, whose content is body.
        File f = new File(game.activity.getCacheDir(), "r.zip");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
            z.putNextEntry(new ZipEntry("a.txt"));
            z.write(body.getBytes());
        }
        return f.getPath();
    }

    @Test
    public void archiveReusedByMd5() throws Exception {
        game.startInited();
        File out = new File(game.activity.getFilesDir(), "evbenia_res/a.txt");
        String path = zip("1");
        // The first use unpacks a.txt; delete returning true proves the file was there.
        auth("ResApkPath", path);
        assertTrue(out.delete());
        // The same archive again still succeeds but is not unpacked, so the deleted file stays
        // gone.
        assertEquals("ok", auth("ResApkPath", path));
        assertFalse(out.exists());
        // Changed content makes a different archive, which is unpacked again.
        auth("ResApkPath", zip("2"));
        assertTrue(out.exists());
    }

    @Test
    public void badParamsFail() {
        game.startInited();
        // A null Screentype, a non-numeric one and a ResApkPath naming a directory each end in
        // onAuthFailed.
        assertEquals("fail", auth("Screentype", null));
        assertEquals("fail", auth("Screentype", "x"));
        assertEquals("fail", auth("ResApkPath", game.activity.getFilesDir().getPath()));
    }

    @Test
    public void refusalFailsConsentIsKept() {
        game.start();
        // Refusing consent must show the toast and log the failure line.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("需同意用户协议才能进入游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(gameLog().contains("初始化失败"));
        game.startInited();
        // The alert agreed to is kept; after another start the latest alert is the same object, so
        // no new consent alert was shown, and init succeeds with no click and no permission
        // result.
        Object agreed = latestAlert();
        ShadowLog.clear();
        game.start();
        assertSame(agreed, latestAlert());
        assertTrue(gameLog().contains("初始化成功"));
    }

    @Test
    public void deniedPermissionFails() {
        game.start();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        int[] r = new int[PERMISSIONS.length];
        // The array starts zero-filled and PERMISSION_GRANTED is 0, so only index 0 is denied
        // here.
        r[0] = PackageManager.PERMISSION_DENIED;
        game.activity.onRequestPermissionsResult(1895, PERMISSIONS, r);
        assertTrue(gameLog().contains("初始化失败"));
        // Clearing the log makes the next assert depend on the second result alone, where only
        // index 1 is denied.
        ShadowLog.clear();
        r[0] = PackageManager.PERMISSION_GRANTED;
        r[1] = PackageManager.PERMISSION_DENIED;
        game.activity.onRequestPermissionsResult(1895, PERMISSIONS, r);
        assertTrue(gameLog().contains("初始化失败"));
    }
}
