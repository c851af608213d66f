/*
 * Robolectric tests that call the plugin through DeviceManager's game-facing methods. They check
 * results where the stubs record them: callbacks in UnityPlayer.sentMessages, the banner as the
 * first child of the content view, ads as Dialogs, and consent in Chartboost.consent. setUp resets
 * every static the tests touch, and setUpAds repeats the game's setup order.
 */
package com.evsanex.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout.LayoutParams;

import com.chartboost.sdk.Chartboost;
import com.evsanex.android.ad.AdManager;
import com.evsanex.android.device.DeviceManager;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    private Activity activity;
    private DeviceManager device;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        UnityPlayer.sentMessages.clear();
        // These are statics, so without this reset one test's EnableTestAd or NoCPIAd would carry
        // into the next.
        AdManager.testAdEnable = AdManager.noCPIAd = false;
        DeviceManager.DebugEnable(false);
        // Cleared so that a singleton from an earlier test, bound to that test's activity, is not
        // reused.
        DeviceManager.sharedDeviceManager = null;
        device = DeviceManager.Instance();
        device.SendGameObjectName("Game");
    }

    private void setUpAds(String appId) {
        // The tests show the five values being used, in order, as banner unit, interstitial unit,
        // Chartboost app id, signature and location; an empty app id makes Chartboost caching
        // fail.
        for (String parameter : new String[] {"banner", "interstitial", appId, "signature", "Menu"}) {
            device.InitParamater(parameter);
        }
        device.InitSetup();
        AdManager.Share().SetupAdNetwork();
        device.ShowBanner(0);
        device.LoadFullScreenAd(0);
        device.LoadRewardAd(0);
    }

    private AdView banner() {
        // Relies on the banner being the first view added to the activity's content.
        return (AdView) activity.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
    }

    private String shownTitle() {
        // Each stubbed ad is a Dialog titled with its network and its unit or location, so the
        // latest title shows which ad appeared.
        return shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString();
    }

    @Test
    public void logIsWrittenOnlyWhileEnabled() {
        device.PrintLog("hidden");
        DeviceManager.DebugEnable(true);
        device.PrintLog("shown");
        assertEquals("shown", ShadowLog.getLogsForTag("DeviceManager").get(0).msg);
    }

    @Test
    public void callbackReachesTheNamedGameObject() {
        DeviceManager.Instance().CallBackFunction("Done", "1");
        assertEquals(List.of("Game.Done(1)"), UnityPlayer.sentMessages);
    }

    @Test
    public void facebookPageOpensInTheAppElseInTheBrowser() {
        device.OpenFacebookLink();
        assertEquals("fb", shadowOf(activity).getNextStartedActivity().getScheme());
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleStudio/"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browser, new ResolveInfo());
        // Robolectric starts any intent by default, so the app link succeeded above; with checking
        // on, only the browser intent registered here resolves.
        shadowOf(activity.getApplication()).checkActivities(true);
        device.OpenFacebookLink();
        assertEquals(browser.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void packageNameIsTheActivitys() {
        assertEquals(activity.getPackageName(), device.GetPackageName());
    }

    @Test
    public void setupWithTestAdsUsesGooglesTestUnits() {
        DeviceManager.EnableTestAd();
        setUpAds("app");
        assertEquals("ca-app-pub-3940256099942544/6300978111", banner().getAdUnitId());
    }

    @Test
    public void bannerIsShownAtTheBottomThenHidden() {
        setUpAds("app");
        assertEquals("banner", banner().getAdUnitId());
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((LayoutParams) banner().getLayoutParams()).gravity);
        device.HiddenBanner(0);
        assertEquals(View.GONE, banner().getVisibility());
    }

    @Test
    public void eachFullScreenAdIsShownOnce() {
        setUpAds("app");
        device.ShowFullScreenAd(0);
        String first = shownTitle();
        device.ShowFullScreenAd(0);
        // Both networks have an interstitial loaded and either may show first; the second call
        // must show the other one, after which neither is available.
        assertEquals(first.startsWith("AdMob") ? "Chartboost Menu" : "AdMob interstitial", shownTitle());
        assertFalse(device.IsFullScreenAdAvailable(0));
    }

    @Test
    public void noCPIAdLeavesFullScreenToAdMob() {
        DeviceManager.NoCPIAd();
        setUpAds("app");
        // Nothing reached the Chartboost cache, so the flag acts before the cache request, not
        // only when showing.
        assertFalse(Chartboost.hasInterstitial("Menu"));
        device.ShowFullScreenAd(0);
        assertEquals("AdMob interstitial", shownTitle());
        assertFalse(device.IsFullScreenAdAvailable(0));
    }

    @Test
    public void rewardIsGivenOnlyWhenWatchedToTheEnd() {
        setUpAds("app");
        device.PlayRewardAd(0);
        // The first video runs its full 30 s and sends CompletedViewAd. The second is closed at
        // once, so only FailToCompletedViewAd follows, and the idle afterwards proves that its
        // timer was cancelled.
        ShadowLooper.idleMainLooper(30000);
        device.LoadRewardAd(0);
        device.PlayRewardAd(0);
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper(30000);
        assertEquals(List.of("Game.CompletedViewAd(0)", "Game.FailToCompletedViewAd(0)"), UnityPlayer.sentMessages);
    }

    @Test
    public void rewardThatFailedToLoadIsReportedAndNothingPlays() {
        // An empty app id makes the reward cache report a failure immediately, so there is no
        // video to show.
        setUpAds("");
        device.PlayRewardAd(0);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of("Game.NoRewardAdCanPlay(0)"), UnityPlayer.sentMessages);
    }

    @Test
    public void privacyWithholdsBehaviouralConsent() {
        setUpAds("app");
        AdManager.Share().ChangePrivacy();
        assertEquals(Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL, Chartboost.consent);
    }
}
