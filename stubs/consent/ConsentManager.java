/* Stand-in for the consent SDK (user messaging platform), which no registry serves: consent is
 * gathered without a form and kept in the app's preferences. */
package consent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import consentform.FormError;

public class ConsentManager {
    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError error);
    }

    private final SharedPreferences preferences;

    private ConsentManager(Context context) {
        preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentManager getInstance(Context context) {
        return new ConsentManager(context.getApplicationContext());
    }

    /** Answers on the main thread with no error, once consent is stored. */
    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            preferences.edit().putBoolean("gathered", true).apply();
            listener.consentGatheringComplete(null);
        });
    }

    public boolean canRequestAds() {
        return preferences.getBoolean("gathered", false);
    }
}
