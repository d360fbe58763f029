/*
 * Robolectric tests that point the ip screen's request queue at a local server and then read its
 * three text lines. The cases cover a full answer, a body without countryCode and an HTTP 500. A
 * further test checks that the ad container's first child is an AdView. Another checks that
 * closing the screen ends every Volley network thread it started.
 */
package pridero.freevpn.blocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IpTest {

    /** Builds the screen, drops its own lookup and looks up on server instead. */
    private ip lookUpFrom(HttpServer server) throws Exception {
        ip screen = Robolectric.buildActivity(ip.class).create().get();
        // Cancelling all pending requests keeps the screen's own lookup from filling the lines
        // first, so the asserted text comes only from the local server.
        screen.requestQueue.cancelAll(request -> true);
        screen.requestQueue = Local.queue(server);
        screen.fetchIpInfo();
        // The code line is used as the signal that the lines are filled. waitFor idles the main
        // looper between checks, so the delivered response can be handled.
        Local.waitFor(() -> screen.codeText.length() > 0);
        return screen;
    }

    private static String lines(ip screen) {
        return screen.ipText.getText() + "|" + screen.countryText.getText() + "|" + screen.codeText.getText();
    }

    @Test
    public void answerFillsLinesAndBannerSitsInAdContainer() throws Exception {
        ip screen = lookUpFrom(Local.serve(200,
                "{\"ipAddress\":\"203.0.113.7\",\"countryName\":\"Iceland\",\"countryCode\":\"IS\"}"));
        assertEquals("Local IPv4 is : 203.0.113.7|Country Name : Iceland|Country Code : IS", lines(screen));
        assertEquals("My IP", screen.titleText.getText().toString());
        assertTrue(screen.adContainer.getChildAt(0) instanceof AdView);
    }

    @Test
    public void closingStopsLookupQueue() throws Exception {
        // The snapshot is taken before the screen is built, so only threads started by this screen
        // must end.
        Set<Thread> before = Local.dispatchers();
        ActivityController<ip> screen = Robolectric.buildActivity(ip.class).setup();
        screen.get().finishButton.performClick();
        screen.pause().stop().destroy();
        Local.assertQueueStopped(before);
    }

    @Test
    public void missingKeyOrErrorShowsNullLines() throws Exception {
        for (HttpServer server : new HttpServer[] {
                Local.serve(200, "{\"ipAddress\":\"203.0.113.7\",\"countryName\":\"Iceland\"}"),
                Local.serve(500, "")}) {
            // Both a body without countryCode and a 500 response are expected to leave all three
            // lines reading null.
            assertEquals("Local IPv4 is : null|Country Name : null|Country Code : null", lines(lookUpFrom(server)));
        }
    }
}
