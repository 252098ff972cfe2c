/*
 * Stand-in for the Google Mobile Ads SDK's full-screen InterstitialAd
 * (com.google.android.gms.ads.InterstitialAd). There is no ad server here: loadAd never fills
 * an ad, so isLoaded stays false and show has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
