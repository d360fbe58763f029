/*
 * Runs the launch screen: it shows the app version, starts consent gathering and ad setup, and, if
 * a network is present, fetches a JSON ad config whose ids fill the static lists. A parse that
 * succeeds leads to a five-second countdown and an app-open ad before MainActivity. A failed fetch
 * or parse opens MainActivity at once. The timeoutMs field decides whether the consent callback or
 * the config path opens MainActivity; with no network, a dialog only lets the user leave.
 */
package pridero.freevpn.blocker.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.gms.ads.MobileAds;

import consent.ConsentManager;

import consentform.FormError;

import network.NetworkUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import pridero.freevpn.blocker.MainApp;
import pridero.freevpn.blocker.R;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this activity; the shown code only ever clears it, after a parse
     * succeeds.
     */
    public static boolean configPending;
    public static final String CONFIG_URL = "https://config.example/raw/adconfig";
    public ConsentManager consentManager;
    /**
     * Set while the config fetch and splash delay are pending, so a consent callback opens
     * MainActivity only when no other path will.
     */
    public long timeoutMs;
    /**
     * Serves both as the countdown length and as the nonzero marker stored in timeoutMs while the
     * config path is pending.
     */
    public static final long SPLASH_DELAY_MS = 5000;

    /**
     * Lets initAds run once, though both onCreate and the consent callback call it.
     */
    public final AtomicBoolean mobileAdsStarted = new AtomicBoolean(false);

    /**
     * Static lists are filled in the order admob1, admob2, admob3, fan. A second fetch in the same
     * process replaces them.
     */
    public static ArrayList<String> interstitialAdIds = new ArrayList<String>();
    public static ArrayList<String> nativeAdIds = new ArrayList<String>();


    public RequestQueue requestQueue;


    @SuppressLint({"SetTextI18n", "RestrictedApi"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final TextView versionText = findViewById(R.id.Version);
        versionText.setText(getString(R.string.version)+info.versionName);

        requestQueue = Volley.newRequestQueue(this);
        consentManager = ConsentManager.getInstance(getApplicationContext());
        // canRequestAds is checked right away as well as in the callback, so ads can start early
        // when consent already allows them.
        consentManager.gatherConsent(this, formError -> onConsentUpdated(formError));
        if (consentManager.canRequestAds()) {

            initAds();
        }

        boolean internet = NetworkUtils.isNetworkAvailable(this);

        if (internet) {
            // A nonzero value tells onConsentUpdated not to open MainActivity itself.
            timeoutMs = SPLASH_DELAY_MS;

            Timer timer = new Timer();
            // The fetch starts 10 ms later on the Timer's background thread; Volley queues it and
            // delivers the response on the main thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    fetchConfig();
                    // Ends the Timer's thread after its single run.
                    timer.cancel();
                }
            }, 10);

        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            dialog.setTitle(getString(R.string.network_error)).setMessage(getString(R.string.network_error_message))
                    .setNegativeButton(getString(R.string.ok),
                            (dialogInterface, which) -> cancelAndExit(dialogInterface, which));
            dialog.create().show();

        }




    }


    private void cancelAndExit(DialogInterface dialogInterface, int which){
        dialogInterface.cancel();
        // With the default back handling, this finishes the splash screen.
        onBackPressed();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so no more requests are sent once the screen is gone.
        requestQueue.stop();
    }

    public void fetchConfig() {

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                CONFIG_URL,
                null,
                response -> parseAdConfig(response),
                error -> onConfigError(error)
        );
        // Turns off Volley's cache so every fetch reads the current config from the network.
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    private void parseAdConfig(JSONObject config) {
        try {

            // All four objects are read before either list is cleared, so a missing one keeps the
            // previous ids and falls into the catch.
            JSONObject admob1 = config.getJSONObject("admob1");
            JSONObject admob2 = config.getJSONObject("admob2");
            JSONObject admob3 = config.getJSONObject("admob3");
            JSONObject fan = config.getJSONObject("fan");

            interstitialAdIds.clear();
            interstitialAdIds.add(admob1.getString("inter"));
            interstitialAdIds.add(admob2.getString("inter"));
            interstitialAdIds.add(admob3.getString("inter"));
            interstitialAdIds.add(fan.getString("inter"));


            nativeAdIds.clear();
            nativeAdIds.add(admob1.getString("nativ"));
            nativeAdIds.add(admob2.getString("nativ"));
            nativeAdIds.add(admob3.getString("nativ"));
            nativeAdIds.add(fan.getString("nativ"));

            configPending = false;

            // The countdown starts only after both lists are filled; with 5000 ms and a 1000 ms
            // tick, onFinish runs about five seconds later.
            startSplashDelay(SPLASH_DELAY_MS);

        } catch (Exception e) {

            // Any parse failure skips the countdown and the app-open ad.
            openMainActivity();
        }
    }

    private void onConfigError(VolleyError error) {

        openMainActivity();
    }

    private void onConsentUpdated(FormError consentError) {
        if (consentError != null) {
            // Consent gathering failed.
            Log.w("SplashActivity", String.format("%s: %s",
                    consentError.getErrorCode(),
                    consentError.getMessage()));
        }

        if (consentManager.canRequestAds()) {
            initAds();
        }

        // timeoutMs is 0 only without network or once the splash delay has ended, so MainActivity
        // is not started here as well as from the config path.
        if (timeoutMs <= 0) {
            openMainActivity();
        }
    }

    public final void startSplashDelay(long delayMillis) {
        // onTick is left empty; only the end of the countdown matters.
        new CountDownTimer(delayMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Reset before the ad is shown, so a consent callback that comes after this point
                // opens MainActivity itself.
                timeoutMs = 0;
                ((MainApp) getApplication()).showAppOpenAd(SplashActivity.this, new MainApp.OnAdsReadyListener() {
                    @Override
                    public void onComplete() {
                        // If ads are not allowed yet, MainActivity opens only when a later consent
                        // callback finds timeoutMs at 0.
                        if (consentManager.canRequestAds() ) {
                            openMainActivity();
                        }
                    }
                });
            }
        }.start();
    }

    public final void initAds() {
        if (mobileAdsStarted.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(this);
        ((MainApp) getApplication()).loadAppOpenAd(this);
    }

    public void openMainActivity(){
        // Reached from the fetch-error, parse-failure, consent and post-ad paths; the splash
        // activity is not finished here.
        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(mainIntent);
    }
}
