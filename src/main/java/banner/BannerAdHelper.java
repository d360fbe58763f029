/*
 * Each call to loadBanner builds a new banner-sized AdView for the stored activity and sets its
 * unit id. It adds the view to the given container and then requests an ad. Repeated calls add
 * further views to the same container.
 */
package banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner ad view into a container and loads an ad into it.
 */
public class BannerAdHelper {
    public static final String BANNER_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public final Activity activity;

    public BannerAdHelper(Activity activity) {
        this.activity = activity;
    }

    public void loadBanner(FrameLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        adView.setAdSize(AdSize.BANNER);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
