package pridero.freevpn.blocker.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;

import pridero.freevpn.blocker.MainApp;
import pridero.freevpn.blocker.R;

import unified.vpn.sdk.rr;

/**
 * The main screen's views and clicks, bound by UIActivity_ViewBinding: the connect view toggles the
 * VPN, and the current-server view opens the server chooser.
 */
public abstract class UIActivity extends AppCompatActivity {
    /**
     * The request code that onActivityResult matches to pick out the chooser's answer.
     */
    public static final int SERVER_REQUEST = 1;

    public TextView text_conect;
    public LottieAnimationView img_connect;
    public LinearLayout currentServerBtn;
    public TextView selectedServerTextView;
    public LottieAnimationView country_flag;
    public TextView uploading_speed_textview;
    public TextView downloading_speed_textview;
    public ImageView premium;
    public ImageView share;

    /**
     * Empty until a region is picked, which lets the VPN choose the optimal one.
     */
    public String selectedRegion = "";

    /**
     * Toggles by the client's own connected flag, not by the text shown. The text changes only
     * when the client's callback runs.
     */
    public void onConnectBtnClick(View view) {
        // Read at click time, because saveVpnSettings replaces the client.
        rr client = ((MainApp) getApplication()).vpnClient;
        if (client.connected) {
            client.stop(this::showState);
        } else {
            client.start(selectedRegion, this::showState);
        }
    }

    private void showState(Boolean connected) {
        text_conect.setText(connected ? R.string.connected : R.string.disconnected);
    }

    public void onServerChooserClick(View view) {
        startActivityForResult(new Intent(this, ServerActivity.class), SERVER_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser takes no part here, so data is read only for RESULT_OK.
        if (requestCode == SERVER_REQUEST && resultCode == RESULT_OK) {
            // The region is only stored here. It takes effect at the next connect, not on a
            // connection already running.
            selectedRegion = data.getStringExtra(ServerActivity.EXTRA_REGION);
            selectedServerTextView.setText(selectedRegion);
        }
    }
}
