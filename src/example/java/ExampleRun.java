import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.evbenia.layout.constant.SdkConfig;
import com.pellalix.MainActivity;
import com.pellalix.qx5.MainAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import sdkserver.SdkServer;

/** The start example: the game's part and no more, then what the SDK shows. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() throws Exception {
        SdkServer server = new SdkServer(0).start();
        SdkConfig.SERVER_URL = server.url();
        // The game creates its channel agent, then starts its activity, which hands onCreate to it.
        new MainAgent();
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("MainActivity started with MainAgent; the SDK's user-agreement dialog is showing: "
                    + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
        } else {
            System.out.println("MainActivity started with MainAgent; the SDK shows no dialog");
        }
        server.stop();
    }
}
