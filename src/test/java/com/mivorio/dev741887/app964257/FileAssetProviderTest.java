/*
 * Runs under Robolectric against the content provider reached through BASE, whose paths are asset
 * paths. The tests check the one-row query (name, size, type, data), query of a missing asset,
 * typed opening compared byte for byte with the asset, and the error both opening routes give for
 * a missing asset.
 */
package com.mivorio.dev741887.app964257;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * The authority comes before the first slash; everything after it is the asset path.
     */
    private static final String BASE = "content://com.mivorio.dev741887.app964257.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void queryDescribesTheAssetInOneRow() throws Exception {
        Cursor cursor = resolver.query(Uri.parse(BASE + "Gallery200299/gallery_0/photo1.jpg"), null, null, null, null);
        // One row for a single asset.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // The display name is only the last path segment.
        assertEquals("photo1.jpg", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
        AssetFileDescriptor asset = RuntimeEnvironment.getApplication().getAssets().openFd("Gallery200299/gallery_0/photo1.jpg");
        // The size must equal the length that openFd reports for the same asset.
        assertEquals(asset.getLength(), cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        asset.close();
        // The type follows the .jpg extension.
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
        // The data column also holds only the file name, not the full path.
        assertEquals("photo1.jpg", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
        cursor.close();
    }

    @Test
    public void queryLeavesSizeOutWhenTheLengthIsUnknown() {
        Cursor cursor = resolver.query(Uri.parse(BASE + "Gallery200299/gallery_0/missing.jpg"), null, null, null, null);
        // A missing asset still gives one row.
        assertEquals(1, cursor.getCount());
        // The SIZE column is left out altogether, not filled with a placeholder, so getColumnIndex
        // returns -1.
        assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        cursor.moveToFirst();
        // Name and type are worked out from the path alone, since there is no file to read.
        assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
        cursor.close();
    }

    @Test
    public void typedOpenGivesTheAsset() throws Exception {
        Uri uri = Uri.parse(BASE + "Gallery200299/gallery_0/thumb2.jpg");
        assertArrayEquals(ShareTest.read(RuntimeEnvironment.getApplication().getAssets().open("Gallery200299/gallery_0/thumb2.jpg")),
                ShareTest.read(resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()));
    }

    @Test
    public void openingAMissingAssetFailsWithTheUri() throws Exception {
        Uri uri = Uri.parse(BASE + "Gallery200299/gallery_0/missing.jpg");
        // The expected message is unable_to_open_file formatted with the full Uri.
        String expected = RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, uri);
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            // fail() throws AssertionError, which the FileNotFoundException catch does not take,
            // so the test fails if opening succeeds.
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(expected, e.getMessage());
        }
        try {
            // The typed route must fail with the same message as the plain one.
            resolver.openTypedAssetFileDescriptor(uri, "image/*", null);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(expected, e.getMessage());
        }
    }
}
