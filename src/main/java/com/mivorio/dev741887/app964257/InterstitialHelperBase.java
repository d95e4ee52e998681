/*
 * Base for interstitial ad helpers that decides when a caller's follow-up action runs relative to
 * the ad, using the CallbackMode value from getState(). show stores the action, then runs it
 * before showing, runs it at once when no ad is ready, or leaves it for onAdClosed or onAdFailed,
 * which subclasses call from their ad callbacks. onAdClosed and onAdFailed always report to
 * AdManager.onInterstitialFinished, whether or not they run the action. Static fields also hold a
 * broadcast receiver that captures an audio item on pause while one is awaited.
 */
package com.mivorio.dev741887.app964257;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    private Runnable pendingAction;
    boolean enabled = true;

    protected abstract boolean isLoaded();
    protected abstract boolean isReady();
    protected abstract int getState();
    protected abstract boolean isEnabledForState();
    protected abstract boolean canShowOn(Activity activity);
    protected abstract void load();

    protected void onAdShown() { }
    protected void onActivityPaused(Activity activity) { }
    protected void onActivityResumed(Activity activity) { }

    public String getAdId() { return "developer_forgot_about_this_one"; }

    /**
     * Returns whether an ad was ready. In RUN_AFTER_SHOW mode the action runs right away even when
     * ready, so a later close finds nothing pending. With no ad ready, the action always runs
     * here.
     */
    public final boolean show(Runnable runIfClosed) {
        pendingAction = runIfClosed;
        if(getState() == CallbackMode.RUN_BEFORE_SHOW) {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }
        boolean ready = isReady();
        if(!ready || getState() == CallbackMode.RUN_AFTER_SHOW) {
            // shouldn't be showing ad but will call back as if it just closed
            runPendingAction();
            AdManager.onInterstitialFinished();
        }
        return ready;
    }

    /**
     * The action is cleared before run(), so an exception doesn't leave it pending and an action
     * set by a nested show is kept.
     */
    private void runPendingAction() {
        Runnable action = pendingAction;
        pendingAction = null;
        if (action != null) {
            action.run();
        }
    }
    /**
     * The stored action runs on close only in the two RUN_ON_CLOSE modes.
     */
    protected final void onAdClosed() {
        if(getState() == CallbackMode.RUN_ON_CLOSE || getState() == CallbackMode.RUN_ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdManager.onInterstitialFinished();
    }
    /**
     * Failure runs the action only in RUN_ON_CLOSE_OR_FAIL. In RUN_ON_CLOSE it stays pending until
     * the next show replaces it.
     */
    protected final void onAdFailed() {
        if(getState() == CallbackMode.RUN_ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdManager.onInterstitialFinished();
    }

    /**
     * On a Paused state while awaitingAudioItem is set, stores the intent's parcelable item and
     * clears the flag, so only the first pause after arming is captured.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && "" .equals(intent.getAction())) {
                String stateString = intent.getStringExtra("");
                AudioService.State state = AudioService.State.valueOf(stateString);
                switch(state) {
                    case Preparing:
                        break;
                    case Playing:
                        break;
                    case Paused:
                        if(awaitingAudioItem) {
                            pendingAudioItem = intent.getParcelableExtra("");
                            awaitingAudioItem = false;
                        }
                        break;
                    case Stopped:
                    default:
                        break;
                }
            }
        }
    }
    static AudioServiceReceiver audioReceiver;
    static android.support.v4.content.LocalBroadcastManager broadcastManager;
    static Context appContext;
    static boolean awaitingAudioItem;
    static AudioItem pendingAudioItem;
}
