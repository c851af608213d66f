package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Unity's player: holds the game's activity; prints and keeps each message. */
public class UnityPlayer {
    public static Activity currentActivity;
    public static final List<String> sentMessages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // The real call messages the game and keeps no list.
        sentMessages.add(gameObject + "." + methodName + "(" + message + ")");
        System.out.println(sentMessages.get(sentMessages.size() - 1));
    }
}
