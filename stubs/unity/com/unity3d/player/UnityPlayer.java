// Stand-in for the Unity engine's player (the engine is not rebuilt here).
// A message sent to the game's scripts is logged under the tag "Unity" as "object method param",
// so what the game receives can be seen.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String param) {
        Log.i("Unity", gameObject + " " + method + " " + param);
    }
}
