/*
 * Starts Chartboost on construction with AdManager's current activity and installs one delegate
 * that turns rewarded-video events into AdManager calls. Completion gives getReward, closing
 * before completion gives incompleteReward, and a load failure gives noReward. Every ad uses the
 * single location passed in. rewardCompleted is shared between playRewardVideo and the delegate,
 * so each play clears it before the video is shown.
 */
package com.evsanex.android.ad;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

/** Chartboost's cross-promotion (none while AdManager.noCPIAd is set) and rewarded video. */
public class ChartboostAdapter {
    private final AdManager manager;
    private final String location;
    private boolean rewardCompleted;

    public ChartboostAdapter(AdManager manager, String appId, String appSignature, String location) {
        this.manager = manager;
        this.location = location;
        Chartboost.startWithAppId(manager.currentActivity(), appId, appSignature);
        Chartboost.setDelegate(new ChartboostDelegate() {
            @Override
            public void didCompleteRewardedVideo(String location, int reward) {
                manager.PrintLog("Chartboost reward completed: " + reward);
                rewardCompleted = true;
                manager.getReward();
            }

            @Override
            public void didDismissRewardedVideo(String location) {
                manager.PrintLog("Chartboost reward dismissed");
                // A video that completes and is then closed fires both callbacks; the flag stops
                // that close from also reporting an incomplete reward.
                if (!rewardCompleted) {
                    manager.incompleteReward();
                }
            }

            @Override
            public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
                manager.PrintLog("Chartboost reward failed to load: " + error);
                manager.noReward();
            }
        });
    }

    public void loadFullScreenAd() {
        if (!AdManager.noCPIAd) {
            Chartboost.cacheInterstitial(location);
        }
    }

    public boolean isFullScreenAdAvailable() {
        // The flag is checked here as well as in loadFullScreenAd, so an interstitial cached
        // before noCPIAd was set still reads as unavailable.
        return !AdManager.noCPIAd && Chartboost.hasInterstitial(location);
    }

    public void showFullScreenAd() {
        Chartboost.showInterstitial(location);
    }

    public void loadRewardAd() {
        Chartboost.cacheRewardedVideo(location);
    }

    public boolean isRewardAdAvailable() {
        return Chartboost.hasRewardedVideo(location);
    }

    public void playRewardVideo() {
        rewardCompleted = false;
        Chartboost.showRewardedVideo(location);
    }

    public void UpdatePrivacy() {
        Chartboost.setPIDataUseConsent(manager.currentActivity(), Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL);
    }
}
