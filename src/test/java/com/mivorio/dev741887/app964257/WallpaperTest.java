/*
 * Exercises the set-as-wallpaper flows of the photo pager and the grid. These cover the
 * explanation dialog before the storage permission request (request code 2), saving a copy of the
 * photo's asset into a Pictures sub-folder, and offering it through an ACTION_ATTACH_DATA chooser.
 * When no app takes that, the app falls back to an ACTION_SET_WALLPAPER picker, and without a
 * picker it sets the wallpaper itself and shows a toast. Tests swap Instrumentation or
 * WallpaperManager behaviour per method with @Config shadows, and open screens and menus through
 * TestApp.
 */
package com.mivorio.dev741887.app964257;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;

    /** No app takes "Set as" (ACTION_ATTACH_DATA): its chooser fails to start, as on such a device. */
    @Implements(Instrumentation.class)
    public static class NoSetAsApp extends ShadowInstrumentation {
        @Override
        @Implementation
        protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
                Activity target, Intent intent, int requestCode, Bundle options) {
            // A chooser carries its target in EXTRA_INTENT. Only a chooser whose target is
            // ATTACH_DATA throws; every other start, including the fallback ACTION_SET_WALLPAPER
            // chooser, is recorded as usual.
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (inner != null && Intent.ACTION_ATTACH_DATA.equals(inner.getAction())) {
                throw new ActivityNotFoundException();
            }
            return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
        }
    }

    /** A device on which the user may not set a wallpaper. */
    @Implements(WallpaperManager.class)
    public static class WallpaperNotAllowed extends ShadowWallpaperManager {
        /**
         * Extends the test wallpaper shadow, so setStream and the support check keep its behaviour
         * and only the permission to set changes.
         */
        @Override
        @Implementation
        protected boolean isSetWallpaperAllowed() {
            return false;
        }
    }

    /** The file of that name in the one sub-folder of Pictures that the app saves into. */
    private static File savedCopy(String name) {
        File[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one sub-folder is expected. listFiles gives null when Pictures does not exist,
        // which fails before this assert.
        assertEquals(1, folders.length);
        return new File(folders[0], name);
    }

    /** Checks that the activity offered a saved copy of the asset through a "Set as" chooser. */
    private static void assertOfferedSetAs(Activity activity, String asset, String copy) throws Exception {
        // Consumes the next recorded start, so callers clear earlier starts when one must be
        // skipped.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // The saved copy must have been added as a row under the external images collection.
        assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        // The saved file must match the packaged asset byte for byte.
        assertArrayEquals(ShareTest.read(activity.getAssets().open(asset)), ShareTest.read(new FileInputStream(savedCopy(copy))));
    }

    private static void clickRationale(int button) {
        // The message text must be the storage rationale, so any other dialog fails here before a
        // button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(dialog.getContext().getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        // Idling lets the button's handling, such as the permission request, run before the caller
        // checks it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pagerWithPermissionSavesACopyAndOffersSetAs() throws Exception {
        // With the permission granted up front, neither the rationale nor a request appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        Gallery200299_Content pager = TestApp.openPhoto(TestApp.launch(), 1);
        assertTrue(TestApp.clickMenu(pager, R.id.set_as_wallpaper));
        // Cell 1 opens photo2.jpg. The first copy is saved as wallpaper.jpg, and the long-press
        // entry on the same page then saves wallpaper1.jpg beside it rather than overwriting.
        assertOfferedSetAs(pager, "Gallery200299/gallery_0/photo2.jpg", "wallpaper.jpg");
        TestApp.longPress(TestApp.page(pager, 1).findViewById(R.id.photo), 0);
        assertOfferedSetAs(pager, "Gallery200299/gallery_0/photo2.jpg", "wallpaper1.jpg");
    }

    @Test
    public void pagerExplainsBeforeAskingAndGoesOnOnlyWhenGranted() throws Exception {
        // Asking for a rationale forces the explanation dialog before any permission request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        Gallery200299_Content pager = TestApp.openPhoto(TestApp.launch(), 2);
        TestApp.clickMenu(pager, R.id.set_as_wallpaper);
        clickRationale(DialogInterface.BUTTON_NEGATIVE);
        // Declining the explanation asks for nothing.
        assertNull(shadowOf(pager).getLastRequestedPermission());
        TestApp.clickMenu(pager, R.id.set_as_wallpaper);
        clickRationale(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, shadowOf(pager).getLastRequestedPermission().requestCode);
        // Clearing the queue means only a start caused by the results below can be found.
        shadowOf(pager).clearNextStartedActivities();

        pager.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial and an empty result (as when the request is interrupted) must both start
        // nothing.
        pager.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(shadowOf(pager).getNextStartedActivity());
        pager.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{GRANTED});
        // Only the grant goes on, with cell 2's photo3.jpg saved under the first name,
        // wallpaper.jpg.
        assertOfferedSetAs(pager, "Gallery200299/gallery_0/photo3.jpg", "wallpaper.jpg");
    }

    @Test
    public void pagerAsksAtOnceWhenNoExplanationIsWanted() throws Exception {
        // The permission is not granted and no rationale is wanted, so the request must go out
        // without any dialog.
        Gallery200299_Content pager = TestApp.openPhoto(TestApp.launch(), 0);
        TestApp.clickMenu(pager, R.id.set_as_wallpaper);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, shadowOf(pager).getLastRequestedPermission().requestCode);
    }

    @Test
    @Config(shadows = NoSetAsApp.class)
    public void withoutSetAsAppThePickerOpens() throws Exception {
        // Registers an activity for ACTION_SET_WALLPAPER so the fallback picker resolves; without
        // it the app takes the direct path tested next.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "wallpaper.picker";
        picker.activityInfo.name = "wallpaper.picker.Picker";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        Gallery200299_Content pager = TestApp.openPhoto(TestApp.launch(), 0);
        TestApp.clickMenu(pager, R.id.set_as_wallpaper);
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        ShadowLooper.idleMainLooper();
        // Opening the picker must show no toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    @Config(shadows = NoSetAsApp.class)
    public void withoutSetAsAppNorPickerThePhotoIsSetDirectlyAndToastedOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        Gallery200299_Content pager = TestApp.openPhoto(TestApp.launch(), 2);
        TestApp.clickMenu(pager, R.id.set_as_wallpaper);
        ShadowLooper.idleMainLooper();
        // With neither a Set as app nor a picker, the app set the wallpaper through
        // WallpaperManager, and the shadow kept the decoded bitmap.
        ShadowWallpaperManager wallpaper = Shadow.extract(WallpaperManager.getInstance(pager));
        assertNotNull(wallpaper.getWallpaper());
        assertEquals(pager.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        // A change that the app did not cause shows nothing.
        pager.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void gridLongPressRunsItsOwnWallpaperFlow() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        Gallery200299 grid = TestApp.launch();
        // Entry 0 of the grid cell's long-press menu runs the wallpaper flow in the grid activity
        // itself, which then gets the permission result directly.
        TestApp.longPress(grid.recyclerView.findViewHolderForAdapterPosition(1).itemView, 0);
        clickRationale(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        shadowOf(grid).clearNextStartedActivities();
        grid.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{GRANTED});
        // Cell 1 again maps to photo2.jpg.
        assertOfferedSetAs(grid, "Gallery200299/gallery_0/photo2.jpg", "wallpaper.jpg");
    }

    @Test
    @Config(shadows = WallpaperNotAllowed.class)
    public void pagerOffersNoWallpaperItemWhenWallpapersMayNotBeSet() throws Exception {
        Gallery200299_Content pager = TestApp.openPhoto(TestApp.launch(), 0);
        ShadowLooper.idleMainLooper();
        // When wallpapers may not be set, the options menu lacks the item, and the page's
        // long-press menu keeps only one entry.
        assertNull(((Toolbar) pager.findViewById(R.id.toolbar)).getMenu().findItem(R.id.set_as_wallpaper));
        TestApp.page(pager, 0).findViewById(R.id.photo).performLongClick();
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
    }
}
