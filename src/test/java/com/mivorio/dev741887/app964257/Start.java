/*
 * Launches the launcher screen under Robolectric with native graphics, so that drawing the window
 * gives real pixels. It waits for the thumbnails, prints what the screen shows, and saves the
 * window as a PNG.
 */
package com.mivorio.dev741887.app964257;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would, waits for the thumbnails, prints what the screen shows and
 * writes target/screen.png. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        final Gallery200299 grid = TestApp.launch();
        // The wait ends only when the number of laid-out cells that hold a drawable equals the
        // adapter's item count. If there are more items than cells on screen, this never holds,
        // and waitUntil fails after 10 seconds.
        TestApp.waitUntil(() -> TestApp.thumbnailsShown(grid) == grid.adapter.getItemCount());
        System.out.println("Title: " + ((Toolbar) grid.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Grid cells showing a photo: " + TestApp.thumbnailsShown(grid));
        View screen = grid.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target folder does not exist. Try-with-resources closes
        // the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
