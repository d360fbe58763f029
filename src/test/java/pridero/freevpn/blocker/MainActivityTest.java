/*
 * Robolectric tests of the main screen working with the application's VPN client. They cover
 * toggling connect twice, and picking a region in ServerActivity that the next connect then uses.
 * They also cover opening the menu, and ButterKnife unbinding for MainActivity and for
 * ServerActivity. JUnit creates a new test instance for each method, so every test gets a freshly
 * built main activity.
 */
package pridero.freevpn.blocker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import pridero.freevpn.blocker.activities.MainActivity;
import pridero.freevpn.blocker.activities.MenuActivity;
import pridero.freevpn.blocker.activities.ServerActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainApp app = (MainApp) RuntimeEnvironment.getApplication();
    /**
     * setup runs create, start and resume, so views are bound and listeners set before any test
     * clicks.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private void click(View view) {
        view.performClick();
        // Idling the main looper makes anything the click posted run before the next assertion.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void connectThenDisconnect() {
        click(main.img_connect);
        assertTrue(app.vpnClient.connected);
        assertEquals(app.getString(R.string.connected), main.text_conect.getText().toString());
        click(main.img_connect);
        assertFalse(app.vpnClient.connected);
        assertEquals(app.getString(R.string.disconnected), main.text_conect.getText().toString());
    }

    @Test
    public void chosenRegionIsShownAndUsedByNextConnect() {
        click(main.currentServerBtn);
        // Takes the intent that UIActivity started for a result, so the chooser's answer can be
        // fed back to the main activity later.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityController<ServerActivity> controller = Robolectric.buildActivity(ServerActivity.class, chooser).create();
        ServerActivity server = controller.get();
        // After create alone the progress bar is still visible. After resume and idling it is
        // gone, which shows the region list arrived through the main looper.
        assertEquals(View.VISIBLE, server.regionsProgressBar.getVisibility());
        controller.start().resume().visible();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, server.regionsProgressBar.getVisibility());
        RecyclerView list = server.regionsRecyclerView;
        // The client is expected to offer four regions here.
        assertEquals(4, list.getAdapter().getItemCount());

        // Clicking the row at index 1 is expected to return de as the chosen region.
        click(list.getChildAt(1));
        assertTrue(server.isFinishing());
        ShadowActivity result = shadowOf(server);
        // Hands the chooser's result code and intent to the main activity, as the system would
        // after the chooser finishes.
        shadowOf(main).receiveResult(chooser, result.getResultCode(), result.getResultIntent());
        assertEquals("de", main.selectedServerTextView.getText().toString());
        click(main.img_connect);
        // The next connect is expected to use the region chosen above.
        assertEquals("de", app.vpnClient.region);
    }

    @Test
    public void menuButtonOpensMenu() {
        click(main.findViewById(R.id.menu));
        assertEquals(MenuActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unbindClearsFieldsAndListenersOnlyOnce() {
        View connect = main.img_connect;
        // Binds the activity again to get an Unbinder. Its unbind is expected to null the bound
        // fields and clear the click listener of the connect view, which is still held in connect.
        Unbinder binding = ButterKnife.bind(main);
        binding.unbind();
        assertNull(main.text_conect);
        assertNull(main.img_connect);
        assertNull(main.uploading_state_animation);
        assertFalse(connect.hasOnClickListeners());
        // A second unbind on the same binding is expected to throw IllegalStateException.
        assertThrows(IllegalStateException.class, binding::unbind);

        ServerActivity server = Robolectric.buildActivity(ServerActivity.class).setup().get();
        Unbinder serverBinding = ButterKnife.bind(server);
        serverBinding.unbind();
        assertNull(server.regionsRecyclerView);
        assertNull(server.regionsProgressBar);
        assertThrows(IllegalStateException.class, serverBinding::unbind);
    }
}
