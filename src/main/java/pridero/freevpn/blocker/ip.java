/*
 * Shows the device's public IP address, country name and country code from one JSON lookup, with a
 * banner ad below them. onCreate binds the views, creates a Volley queue and sends a single
 * uncached GET. A success fills the three labels; a network error or a missing field writes "null"
 * placeholders instead. The queue is stopped when the activity is destroyed.
 */
package pridero.freevpn.blocker;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import banner.BannerAdHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

public class ip extends AppCompatActivity {

    public TextView ipText, countryText, codeText,titleText;
    public  ImageView finishButton;

    public RequestQueue requestQueue;
    public FrameLayout adContainer;
    public BannerAdHelper bannerAd;
    private void showIpInfo(JSONObject response) {
        try {
            // All three fields are read before any label is set, so a missing key throws before
            // anything is written and all labels show the placeholders.
            String ip = response.getString("ipAddress");
            String country = response.getString("countryName");
            String code = response.getString("countryCode");
            ipText.setText("Local IPv4 is : "+ip);
            countryText.setText("Country Name : "+country);
            codeText.setText("Country Code : "+code);
        }
        catch (Exception ex){
            ipText.setText("Local IPv4 is : null");
            countryText.setText("Country Name : null");
            codeText.setText("Country Code : null");
        }
    }

    /**
     * A network or HTTP error gives the same placeholders as a malformed response.
     */
    private void showError(VolleyError error) {

        ipText.setText("Local IPv4 is : null");
        countryText.setText("Country Name : null");
        codeText.setText("Country Code : null");
    }
    private void onBackClicked(View view){
        finish();
    }

    public void fetchIpInfo() {
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET,
                "https://freeipapi.com/api/json",
                null,
                this::showIpInfo, this::showError);
        // Not cached, so each opening of the screen queries the service again.
        request.setShouldCache(false);
        requestQueue.add(request);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in onCreate.
        requestQueue.stop();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ip);

        titleText=findViewById(R.id.activity_name);
        finishButton=findViewById(R.id.finish_activity);

        titleText.setText("My IP");
        finishButton.setOnClickListener(this::onBackClicked);

        // The labels are bound before the request is queued, because its callbacks write to them.
        ipText = findViewById(R.id.connect);
        countryText = findViewById(R.id.country);
        codeText = findViewById(R.id.code);
        // Each instance of this activity gets its own queue.
        requestQueue = Volley.newRequestQueue(this);
        fetchIpInfo();

        adContainer = findViewById(R.id.ad);
        bannerAd = new BannerAdHelper(this);
        bannerAd.loadBanner(adContainer);
    }
}
