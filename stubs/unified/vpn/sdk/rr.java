/* Stand-in for the VPN SDK's client, which no registry serves. Its regions are a short fixed list
 * standing for the VPN backend; starting and stopping only change the client's state. */
package unified.vpn.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

public class rr {
    public static final List<String> REGIONS = Arrays.asList("us", "de", "gb", "jp");

    public final String host;
    public final String carrierId;
    public boolean connected;
    /** The region of the running session; empty asks for the optimal one. */
    public String region;

    rr(d3_2 config) {
        host = config.host;
        carrierId = config.carrierId;
    }

    public void listRegions(Callback<List<String>> callback) {
        post(() -> callback.success(REGIONS));
    }

    public void start(String region, Callback<Boolean> callback) {
        post(() -> {
            this.region = region;
            connected = true;
            callback.success(true);
        });
    }

    public void stop(Callback<Boolean> callback) {
        post(() -> {
            connected = false;
            callback.success(false);
        });
    }

    private void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
