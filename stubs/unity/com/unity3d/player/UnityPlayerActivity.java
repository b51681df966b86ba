// Stand-in for the Unity engine's host activity (the engine is not rebuilt here).
// It only does what the game's host relies on: the activity becomes UnityPlayer.currentActivity
// when it is created; every other call reaches android.app.Activity.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
