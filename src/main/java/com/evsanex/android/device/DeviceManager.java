/*
 * Acts as the bridge Unity calls into. It collects setup parameters, builds an AdManager on the UI
 * thread, forwards ad commands to it, and sends results to a named Unity GameObject through
 * UnitySendMessage. Ad commands are posted through runSafelyOnUiThread, which prints and swallows
 * any exception. The two availability queries instead call AdManager directly on the caller's
 * thread. SendGameObjectName and InitSetup must run before callbacks or ad commands can work,
 * because nameOfUnityGameObject and adManager both start unset.
 */
package com.evsanex.android.device;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evsanex.android.ad.AdManager;
import com.unity3d.player.UnityPlayer;

public class DeviceManager {
    /**
     * Replaced by every constructor call; Instance() builds one lazily only when none exists yet.
     */
    public static DeviceManager sharedDeviceManager;
    String nameOfUnityGameObject;
    boolean isInitial = false;
    AdManager adManager = null;
    int dataCount;
    String[] parameterData;

    public DeviceManager() {
        DebugLog.print("----------------------");
        DebugLog.print("Android Device Manager");
        sharedDeviceManager = this;
        dataCount = 0;
        parameterData = new String[10];
    }

    private Activity currentActivity() {
        return UnityPlayer.currentActivity;
    }

    public static DeviceManager Instance() {
        if (sharedDeviceManager == null) {
            sharedDeviceManager = new DeviceManager();
        }
        return sharedDeviceManager;
    }

    public static void DebugEnable(boolean debugStatus) {
        DebugLog.isDebugEnable = debugStatus;
    }

    /**
     * The flag is read when SetupAdNetwork creates the AdmobAdapter, so this must be called before
     * that.
     */
    public static void EnableTestAd() {
        AdManager.testAdEnable = true;
    }

    public static void NoCPIAd() {
        AdManager.noCPIAd = true;
    }

    /**
     * Targets the GameObject named through SendGameObjectName; until that call the name is null.
     */
    public void CallBackFunction(String functionName, String responeMsg) {
        UnityPlayer.UnitySendMessage(nameOfUnityGameObject, functionName, responeMsg);
    }

    public void SendGameObjectName(String gameObjectName) {
        nameOfUnityGameObject = gameObjectName;
    }

    public void PrintLog(String content) {
        DebugLog.print(content);
    }

    /**
     * Buffered until InitSetup copies the values into AdManager. The buffer holds at most ten, and
     * an eleventh call throws ArrayIndexOutOfBoundsException.
     */
    public void InitParamater(String param) {
        parameterData[dataCount] = param;
        dataCount++;
    }

    public void InitSetup() {
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes the static shared instance rather than this, so AdManager callbacks reach
                // whichever DeviceManager was constructed last. Parameters are copied in the order
                // given, since AdManager reads them by index.
                adManager = new AdManager(sharedDeviceManager);
                for(int i=0;i<dataCount;i++) {
                    adManager.InitParamater(parameterData[i]);
                }
                adManager.InitialAdManager();
            }
        });
    }

    public void OpenFacebookLink() {
        // The app URI is tried first. If no activity can handle it, startActivity throws and the
        // page opens over https instead. The fallback call is outside the try, so its own failure
        // propagates to the caller.
        try {
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("fb://page/100000000000000"));
            currentActivity().startActivity(facebookIntent);
        } catch (Exception e) {
            // Facebook app not available, open the page in a browser
            currentActivity().startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri
                    .parse("https://www.facebook.com/ExampleStudio/")));
        }
    }

    public void ShowBanner(final int _number) {
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                adManager.ShowBannerAd(_number);
            }
        });
    }

    public void HiddenBanner(final int _number) {
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                adManager.RemoveBannerAd(_number);
            }
        });
    }

    public void ShowFullScreenAd(final int _number) {
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                adManager.ShowFullScreenAd(_number);
            }
        });
    }

    public void LoadFullScreenAd(final int _number) {
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                adManager.LoadFullScreenAd(_number);
            }
        });
    }

    /**
     * Runs on the caller's thread without the UI-thread guard. It throws NullPointerException if
     * the task posted by InitSetup has not yet created adManager.
     */
    public boolean IsFullScreenAdAvailable(int _number) {
        return adManager.IsFullScreenAdAvailable(_number);
    }


    public void LoadRewardAd(final int _number) {
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                adManager.LoadRewardAd(_number);
            }
        });
    }

    /**
     * Like IsFullScreenAdAvailable, this bypasses runSafelyOnUiThread, so exceptions reach the
     * caller.
     */
    public boolean IsRewardAdAvailable(int _number) {
        return adManager.IsRewardAvailable(_number);
    }

    public void PlayRewardAd(final int _number) {
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                adManager.PlayReward(_number);
            }
        });
    }

    public String GetPackageName() {
        return currentActivity().getPackageName();
    }

    /**
     * Activity.runOnUiThread runs the task at once when already on the UI thread and queues it
     * otherwise, so a command may finish after its caller returns. Exceptions are printed and not
     * rethrown, so a failed ad call reaches neither the caller nor Unity.
     */
    protected void runSafelyOnUiThread(final Runnable runnerFunc) {
        currentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    runnerFunc.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
