/*
 * Each message goes to Android's log at debug level under the tag DeviceManager, which PluginTest
 * reads back.
 */
package com.evsanex.android.device;

import android.util.Log;

/** Android's log, written only while DeviceManager.DebugEnable has turned it on. */
public class DebugLog {
    public static boolean isDebugEnable;

    public static void print(String content) {
        if (isDebugEnable) {
            Log.d("DeviceManager", content);
        }
    }
}
