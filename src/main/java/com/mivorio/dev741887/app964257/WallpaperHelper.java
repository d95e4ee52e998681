/*
 * Checks whether the device has activities for setting an image as wallpaper, and opens the
 * wallpaper setter through a chooser.
 */
package com.mivorio.dev741887.app964257;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * True when some app takes an image through ACTION_ATTACH_DATA ("Set as").
     */
    public static boolean isChooserSupported() {
        // The MIME type matters, because activities that handle ATTACH_DATA filter on it.
        return hasActivityFor(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * True when some activity takes ACTION_SET_WALLPAPER.
     */
    public static boolean hasFallbackSetter() {
        return hasActivityFor(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void openFallbackSetter(Activity activity) {
        // Wrapped in a chooser with its own title, so the user picks among the matching
        // activities.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
    }

    private static boolean hasActivityFor(Intent intent) {
        // Needs MivorioApplication.onCreate to have set the instance.
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
