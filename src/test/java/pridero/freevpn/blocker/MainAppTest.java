/*
 * Robolectric tests of the application object. They cover its notification channel, the VPN client
 * rebuilt from saved host and carrier settings, and tracking of the current activity. They also
 * cover the app-open ad manager: showing on return to the foreground, the age limit on a loaded
 * ad, consent before loading, and guards against a second load or show. AppOpenAd.load answers
 * through a main-looper post, and show posts its dismissal, so the tests idle the looper before
 * checking the manager's flags.
 */
package pridero.freevpn.blocker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.SharedPreferences;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import consent.ConsentManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pridero.freevpn.blocker.activities.Faq;

@RunWith(RobolectricTestRunner.class)
public class MainAppTest {
    /**
     * Preference keys that hold the saved settings. The test reads them directly to see what
     * saveVpnSettings stored or removed.
     */
    private static final String HOST_KEY = "com.northghost.afvclient.STORED_HOST_KEY";
    private static final String CARRIER_KEY = "com.northghost.afvclient.CARRIER_ID_KEY";

    private final MainApp app = (MainApp) RuntimeEnvironment.getApplication();

    private void idle() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startBuildsClientFromDefaultsAndSettingsRebuildIt() {
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(app.getPackageName()));
        // With nothing saved, the client is expected to hold the default host and carrier id.
        assertEquals("https://awebhtpo3u8g5t.ecoweb-network.com", app.vpnClient.host);
        assertEquals("YOUR_CARRIER_ID", app.vpnClient.carrierId);
        Faq faq = Robolectric.buildActivity(Faq.class).setup().get();
        assertSame(faq, MainApp.getCurrentActivity(app));

        // Saving non-empty values is expected to store the host and replace the client with one
        // built from the saved values.
        app.saveVpnSettings("https://vpn.test", "carrier-1");
        SharedPreferences preferences = app.getPreferences();
        assertEquals("https://vpn.test", preferences.getString(HOST_KEY, null));
        assertEquals("https://vpn.test", app.vpnClient.host);
        assertEquals("carrier-1", app.vpnClient.carrierId);

        // An empty host and a null carrier are expected to remove both keys and rebuild the client
        // from the defaults.
        app.saveVpnSettings("", null);
        assertFalse(preferences.contains(HOST_KEY));
        assertFalse(preferences.contains(CARRIER_KEY));
        assertEquals("https://awebhtpo3u8g5t.ecoweb-network.com", app.vpnClient.host);
        assertEquals("YOUR_CARRIER_ID", app.vpnClient.carrierId);
    }

    @Test
    public void returningToForegroundShowsLoadedAd() {
        // Starting the process lifecycle initializer lets the app see the process come to the
        // foreground when Faq starts. This test expects that event to show the loaded ad.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        MainApp.AppOpenAdManager ads = app.appOpenAdManager;
        ads.fetchAd(app);
        idle();
        assertTrue(ads.isAdAvailable());

        ActivityController<Faq> faq = Robolectric.buildActivity(Faq.class).setup();
        idle();
        // After idling, the ad has been shown and its posted dismissal has run. The manager is
        // then neither showing an ad nor holding one.
        assertFalse(ads.isShowingAd);
        assertNull(ads.appOpenAd);

        // Back to the background, so that no later test finds the process started.
        faq.pause().stop().destroy();
        // ProcessLifecycleOwner reports a stop after a short delay, so a second of looper time
        // delivers it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void missingAdCompletesAtOnceAndFetchesOnlyWithConsent() {
        Faq faq = Robolectric.buildActivity(Faq.class).setup().get();
        MainApp.AppOpenAdManager ads = app.appOpenAdManager;
        boolean[] completed = {false};
        // With no ad loaded the completion runs at once. Without gathered consent no load is
        // started.
        app.showAppOpenAd(faq, () -> completed[0] = true);
        assertTrue(completed[0]);
        assertFalse(ads.isLoading);

        ConsentManager.getInstance(app).gatherConsent(faq, error -> { });
        idle();
        // Once consent is gathered, a show with no ad is expected to start a load.
        app.showAppOpenAd(faq, () -> { });
        assertTrue(ads.isLoading);
        idle();
        assertTrue(ads.isAdAvailable());
        // Moving loadTime back four hours is expected to make the loaded ad too old to count as
        // available.
        ads.loadTime -= 4 * 3600000L;
        assertFalse(ads.isAdAvailable());
    }

    @Test
    public void noSecondLoadWhilePendingNorSecondShowWhileUp() {
        Faq faq = Robolectric.buildActivity(Faq.class).setup().get();
        MainApp.AppOpenAdManager ads = app.appOpenAdManager;
        // A load already pending is expected to block a second one, so no ad arrives even after
        // idling.
        ads.isLoading = true;
        app.loadAppOpenAd(faq);
        idle();
        assertNull(ads.appOpenAd);

        ads.isLoading = false;
        app.loadAppOpenAd(faq);
        idle();
        int[] completed = {0, 0};
        // The first show puts the ad up. The second, made while the ad is up, must neither show
        // again nor run its completion. The first completion runs exactly once, when the posted
        // dismissal runs.
        app.showAppOpenAd(faq, () -> completed[0]++);
        assertTrue(ads.isShowingAd);
        app.showAppOpenAd(faq, () -> completed[1]++);
        idle();
        assertFalse(ads.isShowingAd);
        assertEquals(1, completed[0]);
        assertEquals(0, completed[1]);
    }
}
