// Stand-in for the app's link to its ad network, which is not part of this build. Banners stay
// empty and hidden; the interstitial never loads, so InterstitialHelperBase runs each action at
// once, and a finished interstitial is handed to the screen in front as onDelayedAdLoad().
package com.mivorio.dev741887.app964257;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

public final class AdManager {
    private static final InterstitialHelperBase interstitial = new NoAdInterstitial();
    private static WeakReference<MivorioActivity> frontActivity;

    private AdManager() {
    }

    public static void showBanner(Activity activity, LinearLayout container, AdConfig.Placement placement) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public static InterstitialHelperBase getInterstitial() {
        return interstitial;
    }

    static void onActivityResumed(MivorioActivity activity) {
        frontActivity = new WeakReference<MivorioActivity>(activity);
        interstitial.onActivityResumed(activity);
    }

    static void onActivityPaused(MivorioActivity activity) {
        if (frontActivity != null && frontActivity.get() == activity) {
            frontActivity = null;
        }
        interstitial.onActivityPaused(activity);
    }

    public static void onInterstitialFinished() {
        MivorioActivity activity = frontActivity == null ? null : frontActivity.get();
        if (activity != null) {
            activity.onDelayedAdLoad();
        }
    }

    private static final class NoAdInterstitial extends InterstitialHelperBase {
        @Override
        protected boolean isLoaded() {
            return false;
        }

        @Override
        protected boolean isReady() {
            return false;
        }

        @Override
        protected int getState() {
            return CallbackMode.RUN_ON_CLOSE;
        }

        @Override
        protected boolean isEnabledForState() {
            return false;
        }

        @Override
        protected boolean canShowOn(Activity activity) {
            return false;
        }

        @Override
        protected void load() {
        }
    }
}
