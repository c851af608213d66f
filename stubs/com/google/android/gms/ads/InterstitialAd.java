package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;

/** Stand-in for the AdMob SDK's interstitial: loads at once; shown once, as a Dialog. */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // The real SDK fetches asynchronously, so isLoaded stays false until an ad arrives.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        Dialog dialog = new Dialog(context);
        dialog.setTitle("AdMob " + adUnitId);
        dialog.show();
    }
}
