/*
 * Sets up the VPN client and its notification channel when the process starts, tracks which
 * activity is in front, and shows an app open ad each time the whole app returns to the
 * foreground. onCreate runs initVpnSdk, registers this object for activity callbacks and process
 * lifecycle events, then builds the AppOpenAdManager. When the process comes to the foreground,
 * onStart hands the last started activity to showAdInternal. That method either shows a cached ad
 * or completes at once and fetches one for next time. The VPN host and carrier id live in shared
 * preferences, and saveVpnSettings rewrites them and builds the client again.
 */
package pridero.freevpn.blocker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import consent.ConsentManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unified.vpn.sdk.d3_2;
import unified.vpn.sdk.or;
import unified.vpn.sdk.rr;
import unified.vpn.sdk.s3_2;
import unified.vpn.sdk.vf;
import unified.vpn.sdk.wr;
import unified.vpn.sdk.xm;
import unified.vpn.sdk.ya;
import unified.vpn.sdk.yq;

public class MainApp extends MultiDexApplication implements
        Application.ActivityLifecycleCallbacks,
        DefaultLifecycleObserver {
    public AppOpenAdManager appOpenAdManager;
    /**
     * Read by every fetchAd call, so a new value takes effect on the next load only.
     */
    public static String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Both statics are assigned in onCreate and stay null until then.
     */
    @SuppressLint("StaticFieldLeak")
    public static MainApp instance;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * Replaced on every initVpnSdk call, including the one from saveVpnSettings; any code that
     * kept the earlier reference still holds the old object.
     */
    public rr vpnClient;
    /**
     * Updated only from onActivityStarted while no ad is showing, so the ad's own full-screen
     * screen never becomes current. It is null until the first activity starts.
     */
    public Activity currentActivity;

    /**
     * Called once the caller may go on: after the ad is dismissed, after it fails to show, or at
     * once when no ad is ready.
     */
    public interface OnAdsReadyListener {
        void onComplete();
    }

    /**
     * Inner class, so it can reach getApplicationContext and MainApp.this for the current
     * activity.
     */
    public class AppOpenAdManager {
        public static final String LOG_TAG = "AppOpenAdManager";
        public final ConsentManager consentManager;
        /**
         * Holds at most one loaded ad. It is cleared after a dismissal or a failed show, so the
         * same ad is never shown twice.
         */
        public AppOpenAd appOpenAd = null;
        /**
         * Guards against starting a second load while one is in flight.
         */
        public boolean isLoading = false;
        public boolean isShowingAd = false;
        /**
         * Epoch milliseconds of the last successful load; 0 until then, which makes isLoadedWithin
         * false.
         */
        public long loadTime = 0L;

        public AppOpenAdManager() {
            // Consulted only before the refetches in showAdInternal; fetchAd itself does not check
            // consent.
            consentManager = ConsentManager.getInstance(getApplicationContext());
        }

        /**
         * An ad loaded 5 hours ago counts as unavailable, so showAdInternal treats it as not ready
         * and fetchAd will load a fresh one in its place.
         */
        public final boolean isAdAvailable() {
            return appOpenAd != null && isLoadedWithin(4);
        }

        public final void fetchAd(Context context) {
            // Repeated foreground events therefore produce one request, not several.
            if (isLoading || isAdAvailable()) return;
            // Set before the asynchronous load so that a second call made during loading returns
            // early.
            isLoading = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(context, adUnitId, request, new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    appOpenAd = ad;
                    isLoading = false;
                    // Starts the 4-hour freshness window checked by isAdAvailable.
                    loadTime = new Date().getTime();
                    Log.d(LOG_TAG, "onAdLoaded.");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Clearing the flag lets the next fetchAd retry; any older ad stays in
                    // appOpenAd.
                    isLoading = false;
                    Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                }
            });
        }

        /**
         * Used where nothing waits on the ad, such as the process coming to the foreground.
         */
        public final void showAdWithoutCallback(@NonNull final Activity activity) {
            showAdInternal(activity, new OnAdsReadyListener() {
                @Override
                public void onComplete() {

                }
            });
        }

        /**
         * If no ad is ready, the listener completes at once so callers never wait on a missing ad,
         * and a fetch for next time starts only when the consent manager allows requests. If an ad
         * is already showing, it returns without calling the listener.
         */
        public final void showAdInternal(@NonNull final Activity activity,
                            @NonNull final OnAdsReadyListener listener) {
            if (isShowingAd) {
                Log.d(LOG_TAG, "The app open ad is already showing.");
                return;
            }
            if (!isAdAvailable()) {
                Log.d(LOG_TAG, "The app open ad is not ready yet.");
                listener.onComplete();
                if (consentManager.canRequestAds()) {
                    // The context comes from the tracked current activity rather than from the
                    // activity passed in.
                    fetchAd(getCurrentActivity(MainApp.this));
                }
                return;
            }
            Log.d(LOG_TAG, "Will show ad.");
            // Registered before show so that dismissal and failure events reach this callback.
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The next show needs a fresh fetch.
                    appOpenAd = null;
                    isShowingAd = false;
                    Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");
                    listener.onComplete();
                    if (consentManager.canRequestAds()) {
                        // Preloads the next ad so one is ready the next time the app comes to the
                        // foreground.
                        fetchAd(activity);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    appOpenAd = null;
                    isShowingAd = false;
                    Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                    listener.onComplete();
                    if (consentManager.canRequestAds()) {
                        fetchAd(activity);
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                }
            });
            // Set before show, so that onActivityStarted for the ad's screen keeps the old
            // currentActivity and repeat calls return early.
            isShowingAd = true;
            appOpenAd.show(activity);
        }

        public final boolean isLoadedWithin(long numHours) {
            // Milliseconds since loadTime; with loadTime 0 this is the whole epoch time, so the
            // check fails.
            long dateDifference = (new Date()).getTime() - loadTime;
            long numMilliSecondsPerHour = 3600000L;
            // For numHours 4 the limit is 14,400,000 ms; an ad loaded 3 hours ago (10,800,000 ms)
            // passes.
            return dateDifference < (numMilliSecondsPerHour * numHours);
        }
    }
    /**
     * Returns whichever activity last started while no ad was showing, which may be null.
     */
    public static Activity getCurrentActivity(MainApp app) {
        return app.currentActivity;
    }

    /**
     * Notification channels exist only from API 26, so older versions skip this. The channel id is
     * the package name, and recreating it on each initVpnSdk call updates the existing channel
     * instead of adding another.
     */
    public final void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getResources().getString(R.string.app_name);
            // The app name and the notify string are joined with no separator.
            String description = getResources().getString(R.string.app_name) + getString(R.string.notify);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(getPackageName(), name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Every VPN setting is read from and written to this one private preferences file.
     */
    public SharedPreferences getPreferences() {
        return getSharedPreferences("NORTHGHOST_SHAREDPREFS", MODE_PRIVATE);
    }

    /**
     * Each stored key falls back to a built-in default when absent, so clearing a key in
     * saveVpnSettings reverts to that default here.
     */
    public void initVpnSdk() {
        createNotificationChannel();
        SharedPreferences pref = getPreferences();
        d3_2 config = d3_2.d()
                .c(pref.getString("com.northghost.afvclient.STORED_HOST_KEY",
                        "https://awebhtpo3u8g5t.ecoweb-network.com"))
                .f(pref.getString("com.northghost.afvclient.CARRIER_ID_KEY", "YOUR_CARRIER_ID"))
                .e();

        // additional configurations handed to the SDK
        List<yq> tools = new ArrayList<>();
        tools.add(ya.a());
        tools.add(vf.a());
        tools.add(vf.b());
        or.w(tools, s3_2.a);
        vpnClient = or.k(config, wr.b().a());

        xm notificationConfig = xm.l()
                .w(getResources().getString(R.string.app_name))
                .m(getPackageName())
                .l();
        or.x(notificationConfig);
        or.u(2);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so the statics are set before anything else in startup runs.
        instance = this;
        appContext = this;

        initVpnSdk();

        // Activity callbacks keep currentActivity current; the process observer delivers onStart
        // only when the app as a whole enters the foreground.
        this.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager();
    }

    /**
     * Both wrappers let activities reach the shared manager.
     */
    public void loadAppOpenAd(@NonNull Activity activity) {
        appOpenAdManager.fetchAd(activity);
    }

    public void showAppOpenAd(@NonNull Activity activity, @NonNull OnAdsReadyListener listener) {
        appOpenAdManager.showAdInternal(activity, listener);
    }

    /**
     * A null or empty value removes the key, so initVpnSdk falls back to its default; the client
     * is then rebuilt. For example, ("", "abc") drops the host and stores carrier "abc".
     */
    public void saveVpnSettings(@Nullable String host, @Nullable String carrierId) {
        SharedPreferences pref = getPreferences();

        if (TextUtils.isEmpty(host)) {
            // apply updates the in-memory preferences at once, so the initVpnSdk call below
            // already reads the new values.
            pref.edit().remove("com.northghost.afvclient.STORED_HOST_KEY").apply();
        } else {
            pref.edit().putString("com.northghost.afvclient.STORED_HOST_KEY", host).apply();
        }

        if (TextUtils.isEmpty(carrierId)) {
            pref.edit().remove("com.northghost.afvclient.CARRIER_ID_KEY").apply();
        } else {
            pref.edit().putString("com.northghost.afvclient.CARRIER_ID_KEY", carrierId).apply();
        }

        initVpnSdk();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        // Shows the cached ad over the last started activity, or, when none is ready, starts a
        // fetch.
        appOpenAdManager.showAdWithoutCallback(currentActivity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // While the ad screen starts, this keeps tracking the activity underneath it.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
