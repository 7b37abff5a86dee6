/*
 * Gives each test a freshly reset SDK, a new SdkServer and helpers that drive the game as a player
 * would. As a JUnit rule, before clears the SDK's static fields and points SdkConfig at the new
 * server; start or startInited then builds MainActivity, and login and register reach the server
 * through the SDK's own dialog and request. Waiting means idling the main looper, and await polls
 * until a condition holds. after gives a login's delayed work time to run before stopping the
 * server.
 */
package com.pellalix.qx5;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.evbenia.layout.account.AccountPrefs;
import com.evbenia.layout.account.UserManager;
import com.evbenia.layout.constant.SdkConfig;
import com.evbenia.layout.constant.SdkMode;
import com.evbenia.layout.main.HXGame;
import com.evbenia.layout.manager.ActionManager;
import com.evbenia.layout.manager.CallbackManager;
import com.evbenia.layout.manager.FloatWindowManager;
import com.evbenia.layout.manager.SessionManager;
import com.evbenia.layout.receiver.HomeKeyReceiver;
import com.evbenia.layout.request.RegisterRequest;
import com.evbenia.layout.util.SharedPrefs;
import com.pellalix.MainActivity;
import com.pellalix.utility.Debugger;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/** Test helper: the game's part, run as the game runs it, against a fresh SDK server stand-in. */
public class GameRun extends ExternalResource {
    /**
     * Granted by grantAll and reported as granted by startInited, in a fixed order that tests
     * index into.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.KILL_BACKGROUND_PROCESSES, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE};

    /**
     * These four fields are set per test: server and agent by before, controller and activity by
     * start.
     */
    public SdkServer server;
    public MainAgent agent;
    public ActivityController<MainActivity> controller;
    public MainActivity activity;

    /** Clears what the SDK keeps in static state from an earlier test and starts a server. */
    @Override
    protected void before() throws Exception {
        // Resets every static, non-final field of these classes, so singletons and flags set by an
        // earlier test in the same JVM do not carry over.
        for (Class<?> c : new Class<?>[]{HXGame.class, UserManager.class, SdkMode.class, SdkConfig.class,
                ActionManager.class, CallbackManager.class, FloatWindowManager.class, SessionManager.class,
                HomeKeyReceiver.class, SharedPrefs.class, AccountPrefs.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    Class<?> t = f.getType();
                    // Only boolean, int and long fields get a zero value; every other field type
                    // is set to null.
                    f.set(null, t == boolean.class ? (Object) false : t == int.class ? (Object) 0 : t == long.class ? (Object) 0L : null);
                }
            }
        }
        // Each test gets its own server, so requests and SMS codes from one test are not seen by
        // the next.
        server = new SdkServer(0).start();
        // Must come after the reset loop, which sets this static field to null along with the
        // rest.
        SdkConfig.SERVER_URL = server.url();
        // Empties the log so gameLog returns only lines written during this test.
        ShadowLog.clear();
        agent = new MainAgent();
    }

    public static void grantAll() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants through Robolectric's shadow application, so permission checks pass without any
        // prompt.
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    /** Starts MainActivity, as the game does. */
    public MainActivity start() {
        // setup drives the activity through create, start and resume before it is returned.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Starts the game and takes auth to its end: agree, then grant the permissions it asks for. */
    public MainActivity startInited() {
        start();
        // Clicks the positive button of the latest alert, then idles so the work it posts runs
        // before permissions are granted.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        grantAll();
        int[] granted = new int[PERMISSIONS.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Reports a result under request code 1895 in which every permission is granted; the
        // assert then requires HXGame to count itself inited.
        activity.onRequestPermissionsResult(1895, PERMISSIONS, granted);
        assertTrue(HXGame.isInited());
        return activity;
    }

    public static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for the server's answers to arrive. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times, sleeping 10 ms and idling each time, so a condition gets about
        // five seconds plus looper time; it stops as soon as the condition holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Checks once more, so a condition still false after the last try fails the test with this
        // message.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** What the game's Debugger logged, in order. */
    public static List<String> gameLog() {
        List<String> lines = new ArrayList<>();
        // Keeps only entries under Debugger.TAG, in logging order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Debugger.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** Registers the account on the server, then logs it in through the game's Login and the dialog. */
    public void login(String account, String password) throws InterruptedException {
        register(account, password);
        agent.Login();
        // The evbenia_login view tells the login dialog apart from any other dialog that is
        // latest.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id("evbenia_login")) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(id("evbenia_loginaccount_as_phone"))).setText(account);
        ((EditText) dialog.findViewById(id("evbenia_loginpassword"))).setText(password);
        dialog.findViewById(id("evbenia_login")).performClick();
        // Returns only after HXGame reports a login, so callers can go straight on to paying.
        await(() -> HXGame.isLogin());
    }

    /** Creates the account on the server through the SDK's own request. */
    public void register(String account, String password) throws InterruptedException {
        // A one-element array lets the lambda callback record the result, which a local boolean
        // could not.
        final boolean[] registered = {false};
        // Only a result code t of 1 counts as registered; any other code leaves the flag false and
        // await fails after its timeout.
        new RegisterRequest(activity).register(account, password, (t, d) -> registered[0] = t == 1);
        await(() -> registered[0]);
    }

    public int id(String name) {
        // getIdentifier returns 0 when no such id exists, and findViewById then finds nothing.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** A login shows the float window 500 ms later: that lands in this test, not in the next one. */
    @Override
    protected void after() {
        // Waits only when a login request reached the server; sleeping past the 500 ms delay and
        // idling lets that delayed work run before this test ends.
        if (!server.received("user/login").isEmpty()) {
            try {
                Thread.sleep(600);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of throwing, since after declares no checked
                // exceptions.
                Thread.currentThread().interrupt();
            }
            idle();
        }
        // Runs whether or not a login happened.
        server.stop();
    }
}
