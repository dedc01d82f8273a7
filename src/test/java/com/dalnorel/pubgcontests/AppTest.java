/*
 * Base for the Robolectric app tests. Before each test it starts a Backend HTTP server on a free
 * port and points the JVM's HTTP proxy at it, so the app's requests to its named hosts arrive
 * there; after each test it stops the server and clears the settings single tests set. The helpers
 * add a user with the register request, launch the manifest's launcher activity and click sweet
 * alert buttons. They also wait for replies that come back on other threads by idling the main
 * looper in a loop.
 */
package com.dalnorel.pubgcontests;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dalnorel.pubgcontests.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.function.BooleanSupplier;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The app as a phone runs it: the backend stand-in in-process, reached through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system choose a free port; start returns the port actually bound, which
        // the proxy settings then use.
        backend = new Backend(0);
        int port = backend.start();
        // Only plain http requests go through http.proxyHost and http.proxyPort, so the app's
        // requests reach this server only when they use http.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void stopBackend() {
        backend.stop();
        // Tests set these two properties; clearing them keeps one test's version or outbox from
        // reaching the next test's backend. The proxy properties are simply overwritten by the
        // next startBackend.
        System.clearProperty("backend.version");
        System.clearProperty("backend.outbox");
    }

    /** Keeps a user in the backend, as the register screen does. */
    protected static void registerUser(String email, String password) throws Exception {
        new URL("http://contests-api.example/pubgregisteruser.php?name=Ravi&fathername=Mohan&number=9876543210"
                + "&characterid=5123&email=" + email + "&password=" + password).openStream().close();
    }

    /** Clicks a sweet alert's confirm or cancel button. */
    protected static void click(SweetAlertDialog dialog, int button) {
        dialog.findViewById(button).performClick();
    }

    /** Starts the activity that the manifest names as launcher. */
    protected static Activity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, launcher).setup().get();
    }

    /** Runs the main looper until the condition holds, while requests come back from other threads. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 1000 times with a 10 ms sleep, so about 10 seconds plus looper time. It
        // idles the main looper on each turn so that callbacks the app posts from its network
        // threads run.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so a condition that comes true on the last turn passes,
        // and one that never holds fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for a sweet alert with the given title to show. */
    protected static SweetAlertDialog awaitAlert(String title) throws InterruptedException {
        await(() -> {
            // Only the newest dialog is looked at, so an alert with the title that sits under a
            // newer dialog is not found.
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest instanceof SweetAlertDialog && latest.isShowing()
                    && title.equals(((SweetAlertDialog) latest).getTitleText());
        });
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }
}
