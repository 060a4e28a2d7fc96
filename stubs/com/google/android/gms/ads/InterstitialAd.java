// Stand-in for the Google Mobile Ads SDK (not served by the registry): it reaches no ad service, so
// no ad is ever loaded, isLoaded() stays false and no listener is called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {}

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {}

    public boolean isLoaded() {
        return false;
    }

    public void show() {}

    public void setAdListener(AdListener listener) {}
}
