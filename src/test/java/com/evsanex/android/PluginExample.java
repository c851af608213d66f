/*
 * Drives the plugin under Robolectric in the order the game uses. It first sets Unity's current
 * activity, then turns on logging and test ads, and names the object that receives callbacks. It
 * then supplies the five parameters before InitSetup and SetupAdNetwork, and only after that shows
 * and plays the ads. Nothing is asserted; the output is printed.
 */
package com.evsanex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evsanex.android.ad.AdManager;
import com.evsanex.android.device.DeviceManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/** Plays the game's part, in the game's order, and prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {
    @Test
    public void run() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceManager.DebugEnable(true);
        DeviceManager.EnableTestAd();
        DeviceManager device = DeviceManager.Instance();
        device.SendGameObjectName("Game");
        System.out.println("package: " + device.GetPackageName());
        device.OpenFacebookLink();
        // Prints the link of the activity that OpenFacebookLink just started.
        System.out.println("started: " + shadowOf(UnityPlayer.currentActivity).getNextStartedActivity().getData());
        for (String parameter : new String[] {"banner", "interstitial", "app", "signature", "Menu"}) {
            device.InitParamater(parameter);
        }
        device.InitSetup();
        AdManager.Share().SetupAdNetwork();
        device.ShowBanner(0);
        device.LoadFullScreenAd(0);
        System.out.println("full-screen: " + device.IsFullScreenAdAvailable(0));
        device.ShowFullScreenAd(0);
        device.LoadRewardAd(0);
        System.out.println("reward: " + device.IsRewardAdAvailable(0));
        device.PlayRewardAd(0);
        // Advances the main looper 30 s so the delayed completion of the rewarded video fires and
        // its callback is printed.
        ShadowLooper.idleMainLooper(30000);
    }
}
