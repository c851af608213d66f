/*
 * Builds its AdMob views lazily from AdManager's current activity. The first showBanner creates
 * the banner, adds it over the activity's content and loads it; later calls only toggle it between
 * visible and gone. The first loadFullScreenAd creates the interstitial, and every call after that
 * requests a fresh ad. The unit ids are fixed when the adapter is constructed, so the test-ad
 * choice cannot change for an adapter that already exists.
 */
package com.evsanex.android.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/** AdMob's banner and interstitial; with test ads on, Google's published test units. */
public class AdmobAdapter {
    private final AdManager manager;
    private final String bannerUnitId;
    private final String interstitialUnitId;
    /**
     * Read only when the banner is first built, so configBannerPosition must come before the first
     * showBanner; a later call does not move a banner that was already added.
     */
    private int bannerGravity;
    private AdView banner;
    private InterstitialAd interstitial;

    public AdmobAdapter(AdManager manager, String bannerUnitId, String interstitialUnitId,
                        String rewardedUnitId, boolean testAd) {
        this.manager = manager;
        this.bannerUnitId = testAd ? "ca-app-pub-3940256099942544/6300978111" : bannerUnitId;
        this.interstitialUnitId = testAd ? "ca-app-pub-3940256099942544/1033173712" : interstitialUnitId;
    }

    // 0: top, 1: bottom; centred across
    public void configBannerPosition(int position) {
        bannerGravity = (position == 0 ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
    }

    public void showBanner() {
        if (banner == null) {
            Activity activity = manager.currentActivity();
            banner = new AdView(activity);
            banner.setAdSize(AdSize.BANNER);
            banner.setAdUnitId(bannerUnitId);
            int wrap = FrameLayout.LayoutParams.WRAP_CONTENT;
            activity.addContentView(banner, new FrameLayout.LayoutParams(wrap, wrap, bannerGravity));
            banner.loadAd(new AdRequest.Builder().build());
        }
        banner.setVisibility(View.VISIBLE);
    }

    public void hiddenBanner() {
        if (banner != null) {
            banner.setVisibility(View.GONE);
        }
    }

    public void loadFullScreenAd() {
        if (interstitial == null) {
            interstitial = new InterstitialAd(manager.currentActivity());
            interstitial.setAdUnitId(interstitialUnitId);
        }
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public boolean isFullScreenAdAvailable() {
        // False before any loadFullScreenAd, because until then the interstitial does not exist.
        return interstitial != null && interstitial.isLoaded();
    }

    public void showFullScreenAd() {
        // Expects loadFullScreenAd to have run, since only that call creates the interstitial.
        interstitial.show();
    }
}
