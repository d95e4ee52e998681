/*
 * Sends every screen start through the interstitial that AdManager hands out, so the activity
 * opens from the ad's callback and not directly from the caller.
 */
package com.mivorio.dev741887.app964257;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    /**
     * Starts the intent through the interstitial, which runs the start when its ad allows.
     */
    public static void start(final Activity activity, final Intent intent) {
        AdManager.getInterstitial().show(new Runnable() {
            @Override
            public void run() {
                // The captured activity and intent are used at whatever later moment the
                // interstitial runs this, so the activity may be finishing by then.
                activity.startActivity(intent);
            }
        });
    }
}
