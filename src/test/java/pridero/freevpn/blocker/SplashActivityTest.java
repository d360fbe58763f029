/*
 * Robolectric tests of the splash screen. The launcher intent is expected to resolve to
 * SplashActivity, which starts MainActivity once. A config served by Local is expected to fill the
 * static interstitial and native id lists in network order, and to load an app-open ad.
 * MainActivity is then expected to open only after about five seconds. A config with missing keys,
 * or an HTTP error, is still expected to open MainActivity. With no network, an error dialog's
 * negative button is expected to finish the splash and end its queue threads.
 */
package pridero.freevpn.blocker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import pridero.freevpn.blocker.activities.MainActivity;
import pridero.freevpn.blocker.activities.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final MainApp app = (MainApp) RuntimeEnvironment.getApplication();

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launcherStartsSplashThenMainActivity() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        // Finds the launcher through the package manager so the manifest decides which activity is
        // built. The unchecked cast of the loaded class is why the method suppresses warnings.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(SplashActivity.class, splash.getClass());
        System.out.println("started " + launcher.getSimpleName());
        assertEquals("Version 1.0", ((TextView) splash.findViewById(R.id.Version)).getText().toString());

        // Waits until the splash has started something, then expects it to be MainActivity.
        Local.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Sleeping and idling again gives a second path time to start MainActivity. The null check
        // then shows that only one start happened.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertNull("consent and config each started MainActivity", nextStarted());
        // The MainActivity is built from the very intent the splash started, and its connect text
        // is expected to be visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(activity.text_conect.isShown());
        System.out.println("started " + activity.getClass().getSimpleName());
    }

    /** Builds the splash, drops its own fetch and what consent started, and fetches from server. */
    private SplashActivity fetchFrom(HttpServer server) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The short sleep lets work started on create be posted before it is cancelled and idled
        // away.
        Thread.sleep(200);
        splash.requestQueue.cancelAll(request -> true);
        shadowOf(getMainLooper()).idle();
        while (nextStarted() != null) ;
        splash.requestQueue = Local.queue(server);
        splash.fetchConfig();
        return splash;
    }

    @Test
    public void configFillsIdsThenAppOpenAdAndMainActivityAfterDelay() throws Exception {
        // The id lists are static and outlive a single splash, so they are cleared first for the
        // exact asserts below.
        SplashActivity.interstitialAdIds.clear();
        SplashActivity.nativeAdIds.clear();
        JSONObject config = new JSONObject();
        // Each network gets ids of the form i- or n- plus its name. The asserted lists then show
        // both which keys were read and in what order.
        for (String network : new String[] {"admob1", "admob2", "admob3", "fan"}) {
            config.put(network, new JSONObject().put("inter", "i-" + network).put("nativ", "n-" + network));
        }
        fetchFrom(Local.serve(200, config.toString()));
        // The native list reaching four entries is the signal that the whole config was read.
        Local.waitFor(() -> SplashActivity.nativeAdIds.size() == 4);
        assertEquals(Arrays.asList("i-admob1", "i-admob2", "i-admob3", "i-fan"), SplashActivity.interstitialAdIds);
        assertEquals(Arrays.asList("n-admob1", "n-admob2", "n-admob3", "n-fan"), SplashActivity.nativeAdIds);

        Object loadedAd = app.appOpenAdManager.appOpenAd;
        assertTrue(app.appOpenAdManager.isAdAvailable());
        // Nothing has started at 4900 ms. After a further 200 ms MainActivity has started, so the
        // start falls between 4.9 and 5.1 seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(nextStarted());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The loaded ad is expected to be gone or replaced by then.
        assertNotSame(loadedAd, app.appOpenAdManager.appOpenAd);
    }

    @Test
    public void configMissingKeyOrHttpErrorStartsMainActivity() throws Exception {
        for (HttpServer server : new HttpServer[] {
                Local.serve(200, "{\"admob1\":{\"inter\":\"i\",\"nativ\":\"n\"}}"), Local.serve(500, "")}) {
            fetchFrom(server);
            Local.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void noNetworkShowsErrorDialogWhoseOkClosesSplash() throws Exception {
        // With no active network info, a connectivity check finds no connection, and the splash is
        // expected to show its error dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The snapshot is taken before the splash is built, so only threads the splash starts must
        // end.
        Set<Thread> before = Local.dispatchers();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's negative button is expected to finish the splash.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        controller.pause().stop().destroy();
        // After the splash is destroyed, every Volley network thread it started is expected to
        // have ended.
        Local.assertQueueStopped(before);
    }
}
