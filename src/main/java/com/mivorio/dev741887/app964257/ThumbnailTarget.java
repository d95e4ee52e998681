/*
 * Hands a thumbnail that ThumbnailCache decoded in the background to one ImageView.
 */
package com.mivorio.dev741887.app964257;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Receives a thumbnail that ThumbnailCache decoded in the background. A recycled cell may show
 * another photo by then, so the drawable is set only while the view's tag still names this path.
 */
public class ThumbnailTarget {
    private final ImageView imageView;
    private final String path;

    public ThumbnailTarget(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    void onThumbnailLoaded(BitmapDrawable drawable) {
        // A null tag, or one naming another path, never matches, so a late thumbnail is dropped.
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag means a second delivery for the same path is ignored.
            imageView.setTag(null);
        }
    }
}
