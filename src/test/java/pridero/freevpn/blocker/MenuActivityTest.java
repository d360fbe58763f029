/*
 * Robolectric tests of the menu and FAQ screens. Each menu entry is clicked, and the intent it
 * starts is read from the application shadow's queue of started activities. A separate case turns
 * on activity checking, so the mail intent finds no handler and a toast is expected. The back
 * buttons on both screens are expected to finish their screen.
 */
package pridero.freevpn.blocker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pridero.freevpn.blocker.activities.Faq;
import pridero.freevpn.blocker.activities.MenuActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    private final MainApp app = (MainApp) RuntimeEnvironment.getApplication();
    private final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

    private Intent nextStarted() {
        // Each call removes the next started intent, so the order of clicks and calls must match.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void entriesOpenTheirScreensAndIntents() {
        assertEquals("Menu", menu.titleView.getText().toString());
        menu.imgIp.performClick();
        assertEquals(ip.class.getName(), nextStarted().getComponent().getClassName());
        menu.imgFaq.performClick();
        assertEquals(Faq.class.getName(), nextStarted().getComponent().getClassName());

        menu.imgShare.performClick();
        Intent share = nextStarted();
        // Share goes through a chooser. The wrapped send intent's text is expected to end with the
        // store link.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=pridero.freevpn.blocker"));

        menu.imgPrivacy.performClick();
        Intent privacy = nextStarted();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // Privacy opens a view intent whose data is the privacy_policy_link string.
        assertEquals(app.getString(R.string.privacy_policy_link), privacy.getDataString());

        menu.imgAbout.performClick();
        // The about entry also wraps its intent in a chooser. The inner intent is expected to be a
        // SENDTO addressed only to dev_email.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[] {app.getString(R.string.dev_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        menu.finishButton.performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aboutWithoutMailAppShowsToast() {
        // With activity checking on, starting an intent that no activity handles throws. The
        // screen is expected to report this with a toast.
        shadowOf(app).checkActivities(true);
        menu.imgAbout.performClick();
        assertEquals("No mail app found!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void faqShowsTitleAndGoesBack() {
        Faq faq = Robolectric.buildActivity(Faq.class).setup().get();
        assertEquals("Faq", faq.titleText.getText().toString());
        faq.finishButton.performClick();
        assertTrue(faq.isFinishing());
    }
}
