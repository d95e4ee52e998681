/*
 * Base for the app's screens: onCreate applies a detail theme overlay, sets the window background,
 * lets the subclass set its content and then wires the toolbar, in that order. onResume and
 * onPause report each screen to AdManager and log it. Up navigation asks ParentHelper for the
 * first parent class that loads and restarts it with CLEAR_TOP.
 */
package com.mivorio.dev741887.app964257;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

/**
 * The app's screens. Each subclass sets its content in setContentView() and says through the
 * hooks below whether it has a toolbar, is a detail screen and can go Up to a parent.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    private static final String TAG = "MivorioActivity";

    /**
     * Called from onCreate after the theme and window are set up and before the toolbar is looked
     * up, so the layout must contain R.id.toolbar whenever isToolbarEnabled is true.
     */
    protected abstract void setContentView();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isDetailActivity();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    /**
     * When true, onCreate replaces the window background with R.color.window_background.
     */
    protected abstract boolean getHandleCustomWindowColor();

    /**
     * The theme overlay that a detail screen applies before its views are made.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Class names of the screens that Up may return to; the first that loads is the parent.
     */
    public String[] getParentClassNamesArray() {
        // An empty array, the default, means findParent returns null and Up falls through to the
        // superclass.
        return new String[0];
    }

    protected boolean isParentReachable() {
        // Decides only whether the Up arrow is shown; it is separate from
        // ParentHelper.isParentReachable.
        return false;
    }

    /**
     * Called when an interstitial has finished, for the screen to load its own ads again.
     */
    public void onDelayedAdLoad() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // Must happen before super.onCreate, so that every view inflated afterwards resolves
            // its attributes against the overlay.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        if (getHandleCustomWindowColor()) {
            getWindow().setBackgroundDrawableResource(R.color.window_background);
        }
        setContentView();
        if (isToolbarEnabled()) {
            setSupportActionBar(findViewById(R.id.toolbar));
            // getSupportActionBar is non-null here, because the toolbar was set just before.
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int resId) {
        // Null when the toolbar is disabled and the theme gives no action bar; the title is then
        // left unset.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(resId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onActivityPaused in onPause, so each resume is matched by a pause.
        AdManager.onActivityResumed(this);
        // No analytics service is part of this app: the screen view is logged.
        Log.i(TAG, "screen view: " + getActivityTypeForAnalytics() + " / " + getActivityTitleForAnalytics());
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.onActivityPaused(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Class<?> parent = ParentHelper.findParent(this);
            if (parent != null) {
                // CLEAR_TOP reuses an existing instance of the parent in the task and closes the
                // screens above it; finish then removes this screen as well.
                startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                return true;
            }
        }
        // Reached for every other item, and for Up when no parent class loads.
        return super.onOptionsItemSelected(item);
    }

    public static class ParentHelper {
        /**
         * True when one of the activity's parent class names, other than its own, loads.
         */
        public boolean isParentReachable(MivorioActivity activity, String navigationStyle) {
            return findParent(activity) != null;
        }

        static Class<?> findParent(MivorioActivity activity) {
            for (String name : activity.getParentClassNamesArray()) {
                // Skips the activity's own class name, so a screen never returns to itself. For
                // example, {own name, grid name} gives the grid class.
                if (!name.equals(activity.getClass().getName())) {
                    try {
                        // The first name that loads wins, so the order of the array is the order
                        // of preference.
                        return Class.forName(name);
                    } catch (ClassNotFoundException e) {
                        // Not part of this build: try the next.
                    }
                }
            }
            // Null when the array is empty or no name loads.
            return null;
        }
    }
}
