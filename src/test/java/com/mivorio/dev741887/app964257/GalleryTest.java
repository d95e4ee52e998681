/*
 * Robolectric tests of the photo grid at launch and of ThumbnailTarget's check of the view's tag.
 */
package com.mivorio.dev741887.app964257;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    @Test
    public void launcherShowsOneThumbnailPerPhotoUnderItsTitle() throws Exception {
        final Gallery200299 grid = TestApp.launch();
        // The expected count comes from the photo file array, one cell per entry.
        int photos = grid.getResources().getStringArray(R.array.Gallery200299_photo_files).length;
        assertEquals(photos, grid.adapter.getItemCount());
        // Thumbnails are decoded in the background, so the test waits until every cell shows one.
        TestApp.waitUntil(() -> TestApp.thumbnailsShown(grid) == photos);
        assertEquals(grid.getString(R.string.Gallery200299_activity_title),
                ((Toolbar) grid.findViewById(R.id.toolbar)).getTitle().toString());
        // The launcher grid has no parent, so the Up flag is clear.
        assertEquals(0, grid.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // The banner layout starts hidden.
        assertEquals(View.GONE, grid.findViewById(R.id.contentAdLayout).getVisibility());
    }

    @Test
    public void thumbnailGoesOnlyToAViewStillWaitingForItsPath() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        BitmapDrawable thumbnail = new BitmapDrawable(view.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        view.setTag("b.jpg");
        // The tag names b.jpg, so a target for a.jpg leaves the view empty.
        new ThumbnailTarget(view, "a.jpg").onThumbnailLoaded(thumbnail);
        assertNull(view.getDrawable());
        new ThumbnailTarget(view, "b.jpg").onThumbnailLoaded(thumbnail);
        assertSame(thumbnail, view.getDrawable());
        // After a matching delivery the tag is cleared.
        assertNull(view.getTag());
    }
}
