/*
 * Asks the platform's WallpaperManager whether a wallpaper can be set.
 */
package com.mivorio.dev741887.app964257;

import android.app.WallpaperManager;
import android.os.Build;

public final class DeviceFeatures {
    private DeviceFeatures() {
    }

    /**
     * True when the device cannot, or the user may not, set a wallpaper.
     */
    public static boolean isWallpaperDisabled() {
        // isSetWallpaperAllowed needs API 24, so older devices are always reported as able.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        // Needs MivorioApplication.onCreate to have run, since it reads the application singleton.
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }
}
