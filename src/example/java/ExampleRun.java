/*
 * Runs the SDK's first start under Robolectric. It starts an SdkServer and points
 * SdkConfig.SERVER_URL at it, creates MainAgent, then builds MainActivity. If a dialog is up, it
 * clicks the positive button, grants the listed permissions and hands all-granted results back to
 * the activity. A second start follows, then the messages logged under Debugger.TAG are printed.
 * The run ends early, without the later steps, when no dialog is showing.
 */
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.evbenia.layout.constant.SdkConfig;
import com.pellalix.MainActivity;
import com.pellalix.qx5.MainAgent;
import com.pellalix.utility.Debugger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import sdkserver.SdkServer;

/** The start example: the game's part, a user who agrees and grants, and what the SDK shows. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    /**
     * Granted on the shadow application and passed back as the request's permissions; the results
     * array below is sized from this list, so both stay the same length.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.KILL_BACKGROUND_PROCESSES,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE};

    @Test
    public void run() throws Exception {
        SdkServer server = new SdkServer(0).start();
        // The URL is set before any activity is built, so SDK code that reads SERVER_URL during
        // start-up uses this server.
        SdkConfig.SERVER_URL = server.url();
        // The game creates its channel agent, then starts its activity, which hands onCreate to it.
        new MainAgent();
        // setup() drives create, start and resume and makes the activity visible, so a dialog the
        // SDK shows in any of those steps is already up here.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) {
            System.out.println("MainActivity started with MainAgent; the SDK shows no dialog");
            return;
        }
        System.out.println("MainActivity started with MainAgent; the SDK's user-agreement dialog is showing: "
                + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
        // The user agrees and grants what the SDK asks for.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's follow-up work is posted to the main looper; idling runs it, so the
        // permission request exists before it is read below.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("The SDK asks for permissions with request code "
                + shadowOf(activity).getLastRequestedPermission().requestCode);
        // Granting on the shadow application makes later permission checks pass; the results array
        // alone changes no permission state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        int[] granted = new int[PERMISSIONS.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Delivers the all-granted results the way the system would, with the fixed request code
        // written here.
        activity.onRequestPermissionsResult(1895, PERMISSIONS, granted);
        // A second start of the game: the consent is kept, so no dialog shows.
        Robolectric.buildActivity(MainActivity.class).setup();
        // ShadowLog keeps entries across the run, so this prints what both starts logged under the
        // tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Debugger.TAG)) {
            System.out.println("The game's agent logged: " + item.msg);
        }
        server.stop();
    }
}
