/*
 * Robolectric tests of sharing: the pager shares the current photo from its menu and from a long
 * press, and the grid shares a cell's asset through FileAssetProvider. Each test checks the
 * chooser, the send intent and that the shared stream's bytes match the asset.
 */
package com.mivorio.dev741887.app964257;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Reads in 8 KB chunks until read returns -1, then closes the stream; FileAssetProviderTest
     * uses it too.
     */
    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Checks that the activity started a share chooser and returns the Uri it shares. */
    private static Uri sharedStream(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so each call checks the next
        // share.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The send intent sits inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private static void assertStreamIsAsset(Activity activity, Uri stream, String asset) throws IOException {
        assertArrayEquals(read(activity.getAssets().open(asset)), read(activity.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void pagerSharesACopyOfTheCurrentPhotoFromMenuAndLongPress() throws Exception {
        Gallery200299_Content pager = TestApp.openPhoto(TestApp.launch(), 1);
        // The menu item reports the click as handled.
        assertTrue(TestApp.clickMenu(pager, R.id.share));
        TestApp.longPress(TestApp.page(pager, 1).findViewById(R.id.photo), 1);
        for (int i = 0; i < 2; i++) {
            // peek leaves the intent queued, so sharedStream below checks the same one; the loop
            // covers the menu share, then the long-press share.
            Intent chooser = shadowOf(pager).peekNextStartedActivity();
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            // Receivers need the read grant to open the content Uri.
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            Uri stream = sharedStream(pager);
            // The pager's authority is the package name plus .provider, not the one the grid uses.
            assertEquals(pager.getPackageName() + ".provider", stream.getAuthority());
            // Page 1 shows photo2.jpg.
            assertStreamIsAsset(pager, stream, "Gallery200299/gallery_0/photo2.jpg");
        }
    }

    @Test
    public void gridLongPressSharesTheCellsAssetThroughFileAssetProvider() throws Exception {
        Gallery200299 grid = TestApp.launch();
        TestApp.longPress(grid.recyclerView.findViewHolderForAdapterPosition(2).itemView, 1);
        Uri stream = sharedStream(grid);
        // The full Uri is the FileAssetProvider authority followed by the asset path; cell 2 holds
        // photo3.jpg.
        assertEquals("content://com.mivorio.dev741887.app964257.provider.FileAssetProvider/Gallery200299/gallery_0/photo3.jpg",
                stream.toString());
        assertStreamIsAsset(grid, stream, "Gallery200299/gallery_0/photo3.jpg");
    }
}
