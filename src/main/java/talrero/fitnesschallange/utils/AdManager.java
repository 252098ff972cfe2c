package talrero.fitnesschallange.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Ads: one interstitial prepared ahead and shown when it has loaded, a count of the taps that
 * could show one, and banners. When no ad comes, nothing is shown and nothing fails.
 */
public class AdManager {

    private static final String PREF_NAME = "ads";
    private static final String KEY_COUNT = "count";

    private static InterstitialAd interstitialAd;

    public static void setUpInterstial(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void showInterstial(Context context) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /** Counts the calls in SharedPreferences "ads", key "count". */
    public static void increaseCount(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        pref.edit().putInt(KEY_COUNT, pref.getInt(KEY_COUNT, 0) + 1).apply();
    }

    public static void ShowadmobBanner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
