package com.chartboost.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost SDK: a cache succeeds at once unless the app id or signature is
 * empty; an ad shows once, as a Dialog; a rewarded video completes 30 s on unless closed first.
 */
public class Chartboost {
    public enum CBPIDataUseConsent { NO_BEHAVIORAL }

    public static CBPIDataUseConsent consent;
    private static Activity activity;
    private static boolean credentials;
    private static ChartboostDelegate delegate;
    private static final Set<String> interstitials = new HashSet<>(), rewardedVideos = new HashSet<>();

    public static void startWithAppId(Activity host, String appId, String appSignature) {
        activity = host;
        // Only emptiness is checked here; the real SDK validates the pair with Chartboost's
        // servers, so wrong non-empty values would fail there but not here.
        credentials = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSignature);
        interstitials.clear();
        rewardedVideos.clear();
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void setPIDataUseConsent(Context context, CBPIDataUseConsent given) {
        consent = given;
    }

    public static void cacheInterstitial(String location) {
        if (credentials) interstitials.add(location);
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        if (interstitials.remove(location)) show("Chartboost " + location);
    }

    public static void cacheRewardedVideo(String location) {
        // Caching succeeds or fails synchronously here; the real SDK loads over the network and
        // reports through the delegate later.
        if (credentials) rewardedVideos.add(location);
        else delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.INVALID_CREDENTIALS);
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showRewardedVideo(String location) {
        if (!rewardedVideos.remove(location)) return;
        Dialog dialog = show("Chartboost video " + location);
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable completed = () -> {
            delegate.didCompleteRewardedVideo(location, 1);
            dialog.dismiss();
        };
        dialog.setOnDismissListener(closed -> {
            handler.removeCallbacks(completed);
            delegate.didDismissRewardedVideo(location);
        });
        handler.postDelayed(completed, 30000);
    }

    private static Dialog show(String title) {
        Dialog dialog = new Dialog(activity);
        dialog.setTitle(title);
        dialog.show();
        return dialog;
    }
}
