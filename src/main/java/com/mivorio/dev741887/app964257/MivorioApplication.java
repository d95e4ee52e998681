/*
 * Keeps a static handle on the application and, at start, sets up the shared interstitial state,
 * including a receiver on the app's local broadcasts.
 */
package com.mivorio.dev741887.app964257;

import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class MivorioApplication extends Application {
    /**
     * Null until onCreate runs.
     */
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code that calls getInstance during the rest of start-up finds it.
        instance = this;

        // The audio receiver listens on the app's local broadcasts for the action it checks.
        InterstitialHelperBase.appContext = this;
        InterstitialHelperBase.broadcastManager = LocalBroadcastManager.getInstance(this);
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        // Registered once per process here; LocalBroadcastManager delivers only broadcasts sent
        // inside this app's process.
        InterstitialHelperBase.broadcastManager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
    }
}
