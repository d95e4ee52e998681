// Stand-in for the device's wallpaper service under Robolectric, whose own WallpaperManager shadow
// fails on SDK 35. It keeps the wallpaper it is given and broadcasts the change as the system does.
package com.mivorio.dev741887.app964257;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;

@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {
    private Bitmap wallpaper;

    /**
     * Ignores the crop hint, backup flag and which, and returns 1; the platform applies them and
     * returns the wallpaper's id.
     */
    @Implementation
    protected int setStream(InputStream bitmapData, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = BitmapFactory.decodeStream(bitmapData);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        return 1;
    }

    @Implementation
    protected boolean isWallpaperSupported() {
        return true;
    }

    @Implementation
    protected boolean isSetWallpaperAllowed() {
        return true;
    }

    public Bitmap getWallpaper() {
        return wallpaper;
    }
}
