/*
 * Int constants for the moment the interstitial runs its action; InterstitialTest passes them as
 * the helper's getState() value.
 */
package com.mivorio.dev741887.app964257;

/**
 * When InterstitialHelperBase runs the caller's action.
 */
public final class CallbackMode {
    public static final int RUN_BEFORE_SHOW = 0;
    public static final int RUN_AFTER_SHOW = 1;
    public static final int RUN_ON_CLOSE = 2;
    public static final int RUN_ON_CLOSE_OR_FAIL = 3;

    private CallbackMode() {
    }
}
