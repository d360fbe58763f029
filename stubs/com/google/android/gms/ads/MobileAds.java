/* Stand-in for the Google Mobile Ads SDK, which no registry serves: no network, no real ads. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
        // Nothing to start: the stand-in's ads need no setup.
    }
}
