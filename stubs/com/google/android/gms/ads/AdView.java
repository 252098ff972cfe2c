/*
 * Stand-in for the Google Mobile Ads SDK's AdView (com.google.android.gms.ads.AdView), the banner
 * view. There is no ad server here: loadAd asks for nothing and the view stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad ever comes, so the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
