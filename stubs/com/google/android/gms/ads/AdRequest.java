/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (com.google.android.gms.ads.AdRequest): an
 * empty request that AdView.loadAd and InterstitialAd.loadAd take.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
