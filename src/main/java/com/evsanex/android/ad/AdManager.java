/*
 * Routes ad requests from DeviceManager to an AdmobAdapter for banners and fullscreen ads, and to
 * a ChartboostAdapter for fullscreen and reward ads. It reports reward outcomes back through
 * DeviceManager. Setup must run in this order: the constructor, then InitParamater once per key,
 * then InitialAdManager to create the random source, then SetupAdNetwork to build both adapters.
 * The show, load and query methods assume all of these have run. Fullscreen display picks between
 * the two networks by a weighted random draw.
 */
package com.evsanex.android.ad;

import android.app.Activity;

import com.evsanex.android.device.DebugLog;
import com.evsanex.android.device.DeviceManager;
import com.unity3d.player.UnityPlayer;

import java.util.Random;

public class AdManager {

    private DeviceManager callBackDevice;

    private AdmobAdapter admob;
    private ChartboostAdapter chartboost;
    private Random randomNumber;
    private long videoAdDisplayTime;
    private long adDisplayTime;
    private long videoAdDisplayTimeOutConstant = 10800000;// 3 hour in ms
    public static boolean testAdEnable;

    /**
     * Set by every constructor call, so Share() returns the newest instance, or null before any is
     * built.
     */
    private static AdManager _share;
    /**
     * Holds at most ten values in call order; an eleventh InitParamater call throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] parameterData;
    private int dataCount;
    public static boolean noCPIAd;

    Activity currentActivity() {
        return UnityPlayer.currentActivity;
    }

    public void PrintLog(String content){
        callBackDevice.PrintLog(content);
    }

    private boolean canShowFullscreenAd = false;

    void CallBackFunction(String functionName,String responeMsg){
        callBackDevice.CallBackFunction(functionName,responeMsg);
    }

    public AdManager(DeviceManager _callBackDevice) {
        DebugLog.print("AdManager Created");
        callBackDevice = _callBackDevice;
        parameterData = new String[10];
        dataCount = 0;
        _share = this;
    }

    public static AdManager Share(){
        return _share;
    }

    public void InitParamater(String param){
        parameterData[dataCount] = param;
        dataCount++;
    }

    public void InitialAdManager(){
        DebugLog.print("AdManager initial");
        // Initial data and services for advertisement
        videoAdDisplayTime = adDisplayTime = System.currentTimeMillis();
        randomNumber = new Random();
        randomNumber.setSeed(System.currentTimeMillis());
    }

    public void ChangePrivacy(){
        chartboost.UpdatePrivacy();
    }

    public void SetupAdNetwork(){
        DebugLog.print("Setup Ad Network");
        // Indices 0 and 1 feed AdmobAdapter and indices 2 to 4 feed ChartboostAdapter, so at least
        // five parameters must be set first. testAdEnable is read here, so EnableTestAd must come
        // before this call to take effect.
        admob = new AdmobAdapter(this, parameterData[0], parameterData[1], null, testAdEnable);
        admob.configBannerPosition(1);
        chartboost = new ChartboostAdapter(this, parameterData[2],parameterData[3],parameterData[4]);
    }

    public void ShowBannerAd(int number){
        admob.showBanner();
    }

    public void RemoveBannerAd(int number){
        admob.hiddenBanner();
    }

    /**
     * Makes up to 30 draws. A draw of 0 to 24, a quarter of outcomes, tries Chartboost; a draw of
     * 25 to 99 tries AdMob. It returns as soon as the chosen network has an ad ready. For example,
     * a draw of 12 with no Chartboost ad ready just draws again. If none of the 30 draws hits a
     * ready network, nothing is shown and nothing is reported back.
     */
    public void ShowFullScreenAd(int number) {
        int i = 0;
        do {
            // to switch ad depends on cross promotion ration
            if (randomNumber.nextInt(100) < 25) {
                if (chartboost.isFullScreenAdAvailable()) {
                    chartboost.showFullScreenAd();
                    return;
                }
            } else {
                if (admob.isFullScreenAdAvailable()) {
                    admob.showFullScreenAd();
                    return;
                }
            }
        } while (++i < 30);
    }

    public void LoadFullScreenAd(int number){
        // Load admob fullscreen ad
        admob.loadFullScreenAd();
        // Load chartboost to Cross Promote
        chartboost.loadFullScreenAd();
    }

    public boolean IsFullScreenAdAvailable(int number){
        // True when either network has a fullscreen ad ready.
        return admob.isFullScreenAdAvailable() || chartboost.isFullScreenAdAvailable();
    }

    public void LoadRewardAd(int number) {
        // Load chartboost reward ad
        chartboost.loadRewardAd();
    }

    public void PlayReward(int number) {
        // With no reward ad ready this does nothing and sends no callback.
        if(chartboost.isRewardAdAvailable()) {
            chartboost.playRewardVideo();
        }
    }

    public boolean IsRewardAvailable(int number){
        return chartboost.isRewardAdAvailable();
    }

    public void getReward() {
        // The message argument is always "0"; Unity tells the three outcomes apart only by the
        // function name.
        CallBackFunction("CompletedViewAd","0");
    }

    public void incompleteReward() {
        CallBackFunction("FailToCompletedViewAd", "0");
    }

    public void noReward() {
        CallBackFunction("NoRewardAdCanPlay","0");
    }
}
