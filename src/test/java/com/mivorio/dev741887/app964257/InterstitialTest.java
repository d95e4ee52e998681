/*
 * Robolectric tests of InterstitialHelperBase's callback modes through a stub with fixed readiness
 * and mode, of opening a photo through the interstitial, and of the audio receiver's handling of
 * local broadcasts. The action counts its runs in an array, and a counting grid in front counts
 * each finished interstitial it is told of.
 */
package com.mivorio.dev741887.app964257;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    /** The grid, counting the finished interstitials that it is told of while in front. */
    public static class CountingGallery extends Gallery200299 {
        /**
         * Counts onDelayedAdLoad calls; the superclass is still called, so the grid behaves as
         * usual.
         */
        int delayedLoads;

        @Override
        public void onDelayedAdLoad() {
            super.onDelayedAdLoad();
            delayedLoads++;
        }
    }

    /**
     * Stub whose readiness and mode are fixed at construction; load does nothing, so nothing is
     * loaded in the background during the test.
     */
    static class TestInterstitial extends InterstitialHelperBase {
        final boolean ready;
        final int state;

        TestInterstitial(boolean ready, int state) {
            this.ready = ready;
            this.state = state;
        }

        @Override protected boolean isLoaded() { return ready; }
        @Override protected boolean isReady() { return ready; }
        /**
         * getState returns the CallbackMode value under test.
         */
        @Override protected int getState() { return state; }
        @Override protected boolean isEnabledForState() { return true; }
        @Override protected boolean canShowOn(Activity activity) { return true; }
        @Override protected void load() { }
    }

    /**
     * An array, so the lambda can change the count.
     */
    private final int[] runs = new int[1];
    private final Runnable action = () -> runs[0]++;

    @Test
    public void eachModeRunsTheActionAtItsMomentAtMostOnceAndReportsEachFinish() {
        // setup() brings the grid to resumed, so it is the screen in front.
        CountingGallery front = Robolectric.buildActivity(CountingGallery.class).setup().get();

        // RUN_BEFORE_SHOW: show returns true, the action runs once and the front screen is told
        // once.
        assertTrue(new TestInterstitial(true, CallbackMode.RUN_BEFORE_SHOW).show(action));
        assertEquals(1, runs[0]);
        assertEquals(1, front.delayedLoads);

        // RUN_AFTER_SHOW behaves the same: runs go from 1 to 2 and notices from 1 to 2.
        assertTrue(new TestInterstitial(true, CallbackMode.RUN_AFTER_SHOW).show(action));
        assertEquals(2, runs[0]);
        assertEquals(2, front.delayedLoads);

        TestInterstitial onClose = new TestInterstitial(true, CallbackMode.RUN_ON_CLOSE);
        onClose.show(action);
        // A failure alone does not run the action in this mode.
        onClose.onAdFailed();
        assertEquals(2, runs[0]);
        onClose.onAdClosed();
        onClose.onAdClosed();
        // Two closes run the action only once: runs go from 2 to 3.
        assertEquals(3, runs[0]);
        // Each of the failure and the two closes is reported, so notices go from 2 to 5.
        assertEquals(5, front.delayedLoads);

        TestInterstitial onCloseOrFail = new TestInterstitial(true, CallbackMode.RUN_ON_CLOSE_OR_FAIL);
        onCloseOrFail.show(action);
        // Showing alone does not run the action.
        assertEquals(3, runs[0]);
        onCloseOrFail.onAdFailed();
        onCloseOrFail.onAdClosed();
        // Across a failure followed by a close the action runs once, so runs end at 4 and not 5.
        assertEquals(4, runs[0]);
        // Two more notices, one for the failure and one for the close: from 5 to 7.
        assertEquals(7, front.delayedLoads);
    }

    @Test
    public void anAdThatIsNotReadyRunsTheActionAtOnce() {
        // An ad that is not ready makes show return false and runs the action at once, even in
        // RUN_ON_CLOSE mode.
        assertFalse(new TestInterstitial(false, CallbackMode.RUN_ON_CLOSE).show(action));
        assertEquals(1, runs[0]);
    }

    @Test
    public void openingAPhotoPassesTheInterstitialAndTheGridAsksForItsBannerAgain() throws Exception {
        Gallery200299 grid = TestApp.launch();
        View banner = grid.findViewById(R.id.contentAdLayout);
        // Made visible first, so the later GONE shows that opening the photo hid it again.
        banner.setVisibility(View.VISIBLE);
        grid.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(Gallery200299_Content.class.getName(), started.getComponent().getClassName());
        // The clicked position travels as the index_position extra.
        assertEquals(1, started.getIntExtra("index_position", -1));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void audioReceiverHearsTheAppsLocalBroadcasts() {
        // The action and extra names are hidden as empty strings; the state extra is all that
        // such a broadcast can carry, so the paused item itself arrives as null.
        InterstitialHelperBase.awaitingAudioItem = true;
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        manager.sendBroadcast(new Intent("").putExtra("", AudioService.State.Playing.name()));
        // LocalBroadcastManager delivers on the main looper, so the looper must be idled before
        // the flags are checked.
        ShadowLooper.idleMainLooper();
        // A Playing state leaves the receiver still waiting.
        assertTrue(InterstitialHelperBase.awaitingAudioItem);
        manager.sendBroadcast(new Intent("").putExtra("", AudioService.State.Paused.name()));
        ShadowLooper.idleMainLooper();
        // A Paused state ends the wait, and no item is stored.
        assertFalse(InterstitialHelperBase.awaitingAudioItem);
        assertNull(InterstitialHelperBase.pendingAudioItem);
    }
}
