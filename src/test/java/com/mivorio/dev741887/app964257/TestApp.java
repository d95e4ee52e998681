/*
 * Helpers that drive the app under Robolectric the way a user would: they start activities from
 * the intents the app builds, run the main looper while background loading finishes, and press
 * cells, menu items and long-press dialog entries. openPhoto and longPress read what the action
 * just before them recorded (the next started activity, the latest alert dialog), so each must
 * come right after the action it checks. Every helper runs on the test thread and advances the
 * shared main looper.
 */
package com.mivorio.dev741887.app964257;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts screens as the app does: the launcher from the launch intent, the others from the
 * intents that the app starts.
 */
final class TestApp {
    private TestApp() {
    }

    static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component, because the class is loaded by that name and
        // getComponent gives nothing for an implicit intent. setup() takes the activity through
        // create, start and resume and makes it visible. The caller's type parameter is cast to
        // without a check.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        return activity;
    }

    static Gallery200299 launch() throws ClassNotFoundException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch activity is taken to be Gallery200299; any other type fails with a
        // ClassCastException at this call.
        return start(launch);
    }

    /** Runs the main looper until the condition holds, giving background work up to 10 seconds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Each pass idles the main looper, tests the condition, then sleeps 20 ms of real time so
        // background threads can progress. Their results reach the views only on the next idle.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        // After the deadline, the condition is checked once more, and the test fails with "timed
        // out" if it still does not hold.
        assertTrue("timed out", condition.getAsBoolean());
    }

    static int thumbnailsShown(Gallery200299 grid) {
        int shown = 0;
        // Counts attached child views, not adapter items, so cells that are not laid out are never
        // counted.
        for (int i = 0; i < grid.recyclerView.getChildCount(); i++) {
            if (((ImageView) grid.recyclerView.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
                shown++;
            }
        }
        return shown;
    }

    /** Clicks a grid cell and starts the screen that the click asks for. */
    static Gallery200299_Content openPhoto(Gallery200299 grid, int cell) throws ClassNotFoundException {
        // This gives null when the cell is not laid out, so the cell must be on screen.
        RecyclerView.ViewHolder holder = grid.recyclerView.findViewHolderForAdapterPosition(cell);
        holder.itemView.performClick();
        // Takes the intent that the click recorded off the grid's queue and starts it, so the
        // pager gets exactly the extras the app sent.
        return start(shadowOf(grid).getNextStartedActivity());
    }

    /** The view of the pager's page at that position. */
    static View page(Gallery200299_Content pager, int position) {
        return pager.pagerAdapter.fragments.get(position).get().getView();
    }

    /** Picks an item of the screen's options menu, as shown in its toolbar. */
    static boolean clickMenu(Activity activity, int id) {
        // Pending main-looper work runs first, so the toolbar's menu reflects it before the
        // lookup.
        ShadowLooper.idleMainLooper();
        // Returns false when no item with that id can be run, which lets a test check whether the
        // item is offered.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    /** Long-presses the view and picks the item at that place in the menu that opens. */
    static void longPress(View view, int item) {
        view.performLongClick();
        // The item is picked by its position in the latest alert dialog, so the long press must
        // have opened one. Idling afterwards lets the click's handling run.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }
}
