/*
 * Shows a swipeable gallery of photos bundled as app assets, with one PhotoViewerFragment per
 * page, a caption toggle shared by all pages, and actions to share a photo or set it as the
 * wallpaper. Three parallel string arrays (files, titles, captions) feed both the pager adapter
 * and getPhotoAssetPath, so a page index names the same photo everywhere. Caption visibility lives
 * in captionsShown. It is saved across recreation and pushed to live fragments through the
 * adapter's map of weak references. Setting a wallpaper first checks the storage permission. It
 * then either copies the asset into the public Pictures directory and hands a MediaStore Uri to a
 * "set as" chooser, or streams the asset to WallpaperManager, with a registered receiver reporting
 * success. Sharing copies the asset into app-private storage and sends a provider Uri.
 */
package com.mivorio.dev741887.app964257;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own page-change listener (set in onCreate), so caption state follows both swipes and
 * page selection.
 */
public class Gallery200299_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;

    int pendingPosition = -1;
    /**
     * When true, onCreate jumps to the page named by the launching intent's index_position extra.
     */
    private boolean restoreSavedPosition = true;

    /**
     * Fixed at construction from the device feature check. When false, the wallpaper menu and
     * context items are hidden, and applyWallpaper and setWallpaperViaChooser do nothing.
     */
    private boolean wallpaperEnabled = !DeviceFeatures.isWallpaperDisabled();
    /**
     * Controls whether the share action is added to the options and context menus, and gates
     * createShareIntent and createShareChooser.
     */
    private boolean shareEnabled = true;

    /**
     * When false, onCreateOptionsMenu removes the captions toggle; it is also the starting caption
     * state for a fresh launch.
     */
    private boolean captionsEnabled = true;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or the
     * second throws or the receiver leaks.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    /**
     * Set true just before WallpaperManager.setStream, so the next ACTION_WALLPAPER_CHANGED
     * broadcast shows one success toast. It is reset on IOException so a failed attempt never
     * reports success later.
     */
    private boolean wallpaperPending = false;
    /**
     * Caption state for every page; the initializer copies captionsEnabled, but onCreate and
     * onRestoreInstanceState overwrite it.
     */
    private boolean captionsShown = captionsEnabled;
    /**
     * Null until onCreate creates it; each fragment built by getItem receives this same instance.
     */
    private PhotoAdsHelper photoAdsHelper = null;
    /**
     * Holds the request code 2 used by the rationale path; onRequestPermissionsResult only acts on
     * code 2.
     */
    private int permissionRequestCode;

    /**
     * Static, so one helper serves every instance of this activity; isParentReachable delegates to
     * it with the "material" key.
     */
    private static MivorioActivity.ParentHelper activityHelper = new MivorioActivity.ParentHelper();
    @Override
    protected boolean isParentReachable() {
        return activityHelper.isParentReachable(this, "material");
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps each unpinned detail style for its pinned counterpart, keeping the with-image or
        // no-image choice; any other style passes through unchanged.
        int defaultOverridesResId = super.getDetailOverridesResId();
        if (defaultOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (defaultOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        return defaultOverridesResId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The parent activity class names come from a string-array resource rather than from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery200299_activity_title);
    }

    @Override
    protected boolean isDetailActivity() { return true; }

    @Override
    protected boolean isToolbarEnabled() { return true; }

    @Override
    protected void setContentView() { setContentView(R.layout.photo_main); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set up content for toolbar title usage
        setToolbarTitle(R.string.Gallery200299_activity_title);

        // Restore state information if possible
        if (savedInstanceState != null) {
            // A missing key falls back to true, not to captionsEnabled.
            captionsShown = savedInstanceState.getBoolean(CaptionsStateKey, true);
        } else {
            captionsShown = captionsEnabled;
        }

        // Must be created before the adapter, because getItem hands this helper to every fragment
        // it builds.
        photoAdsHelper = PhotoAdsHelper.create(this);

        // Wallpaper monitoring
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Listens for any wallpaper change; the receiver only reacts while wallpaperPending is
        // set.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        // prepare photos to show
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // Set the view pager margins based on a 16dp page margin
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(pixels);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // Advance to specified photo number if applicable
        if(restoreSavedPosition) {
            Bundle extras = getIntent().getExtras();
            // -1 stands for "no extra" and also for a missing extras bundle, and leaves the pager
            // on its first page.
            int photoNumber = extras != null ? extras.getInt("index_position", -1) : -1;
            if(photoNumber!=-1) {
                pager.setCurrentItem(photoNumber, false);
            }
        }

        // ads start
        LinearLayout adContainer = findViewById(R.id.contentAdLayout);
        // onDelayedAdLoad repeats this same call for ads that become available after creation.
        AdManager.showBanner(this, adContainer, AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Re-runs the banner setup when ads load late, using the same container and placement as
        // onCreate.
        AdManager.showBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    // Page scrolled: keep the caption state of the visible pages in sync
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, position is the page on the left and position + 1 the one coming in, so
        // both are kept in the current caption state. An index past the last page is filtered out
        // by showCaptions.
        showCaptions(position, captionsShown, false);
        showCaptions(position + 1, captionsShown, false);
    }
    // Page scroll state changed
    @Override
    public final void onPageScrollStateChanged(int state) {
    }
    // Page selected
    @Override
    public final void onPageSelected(int position) {
        // The pager's activeChild is dropped on every page change before captions are synced for
        // the new page.
        pager.activeChild = null;
        showCaptions(position, captionsShown, false);
    }

    /**
     * instantiateItem returns the adapter's existing fragment for the position or builds one
     * through getItem. The bounds check keeps out -1 and the index one past the last page, which
     * onPageScrolled can pass.
     */
    private void showCaptions(int position, boolean show, boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment viewer = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (viewer != null) {
                viewer.setCaptionsVisible(show, animate);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if(menu!=null) {
            // Items are removed after inflation so the menu resource can list every item, and the
            // flags decide which remain.
            if(!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if(!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if(shareEnabled) {
            // Share is added in code as an always-visible action, not from the menu resource.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if(shareItem!=null){
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.captions:
                // Only the current page animates; other live pages are updated below without
                // animation. Pages created later pick up captionsShown in getItem.
                captionsShown = !captionsShown;
                int currentPageNumber = pager.getCurrentItem();
                showCaptions(currentPageNumber, captionsShown, true);
                // update the captions of all pages other than the current one
                for(int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    // A page with no entry or a cleared reference has no live fragment and is
                    // skipped.
                    WeakReference<Fragment> refFragment = pagerAdapter.fragments.get(i);
                    if (refFragment != null) {
                        fragment = refFragment.get();
                    }
                    PhotoViewerFragment viewer = (PhotoViewerFragment) fragment;
                    if (i != currentPageNumber && viewer != null) {
                        viewer.setCaptionsVisible(captionsShown, false);
                    }
                }
                return true;
            case R.id.share:
                // The chooser is null when the asset copy or Uri creation failed, and then nothing
                // is started.
                Intent shareChooser = createShareChooser(pager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            case R.id.set_as_wallpaper:
                requestWallpaperSet();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void requestWallpaperSet() {
        permissionRequestCode=2;
        boolean hasPermission = (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            // The rationale dialog only requests the permission when OK is pressed; Cancel
            // dismisses without asking.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery200299_Content.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                });
            } else {
                // No explanation needed, we can request the permission.
                String[] permissionsToRequest = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, permissionsToRequest, 2);
            }
        } else {
            // permission is already granted
            applyWallpaper(pager.getCurrentItem());
        }
    }

    private void showPermissionRationale(String rationaleText, DialogInterface.OnClickListener permissionRequestListener) {
        // Both buttons share one listener, which tells them apart by the which argument.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(rationaleText)
                .setPositiveButton(android.R.string.ok, permissionRequestListener)
                .setNegativeButton(android.R.string.cancel, permissionRequestListener)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        // Code 2 is the wallpaper request. The photo used is the page current when the result
        // arrives, not when the request was made.
        switch (requestCode) {
            case 2:
                // An empty result array means the request was interrupted, and it is treated like
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // perform the action needing permission now
                    applyWallpaper(pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Every item uses id 0, so onContextItemSelected tells them apart by group: 1 for
        // wallpaper, 3 for share.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if(wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if(shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The current pager page is the photo the context action applies to.
        int photoNumber = pager.getCurrentItem();
        if(photoNumber!=-1) {
            switch(item.getGroupId()) {
                case 1: // wallpaper
                    if(wallpaperEnabled) {
                        requestWallpaperSet();
                    }
                    return true;
                case 3: //share
                    if(shareEnabled) {
                        Intent shareChooser = createShareChooser(photoNumber);
                        if(shareChooser!=null){
                            startActivity(shareChooser);
                        }
                    }
                    return true;
                // Group 2 is consumed without action; no item in that group is added in
                // onCreateContextMenu.
                case 2:
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            return super.onContextItemSelected(item);
        }
    }

    private void applyWallpaper(int photoNumber) {
        if(wallpaperEnabled) {
            // On any device at API 9 or later the chooser path is taken. Direct streaming through
            // WallpaperManager is used only on older devices where WallpaperHelper reports no
            // chooser support.
            if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperHelper.isChooserSupported()) {
                setWallpaperViaChooser(photoNumber);
            } else {
                String assetFileName = getPhotoAssetPath(photoNumber);
                // An empty path means the index was out of range, and nothing happens.
                if(assetFileName!="") {
                    try {
                        // Set before the stream is applied so the resulting
                        // ACTION_WALLPAPER_CHANGED broadcast triggers the success toast.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(assetFileName);
                        try {
                            WallpaperManager.getInstance(this).setStream(is);
                        } finally {
                            // The asset stream is closed even when setStream throws.
                            is.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private void setWallpaperViaChooser(int photoNumber) {
        if (wallpaperEnabled) {
            String assetFileName = getPhotoAssetPath(photoNumber);
            if(assetFileName!="") {
                // The photo is first copied to the public Pictures directory, because the chooser
                // target needs a MediaStore entry and not an asset.
                Uri photoPath = exportPhotoToPictures(photoNumber, wallpaperEnabled);
                // Looks up or inserts a MediaStore row for the exported file; a null result skips
                // the chooser entirely.
                Uri contentUri = getMediaStoreUri(this, new File(photoPath.getPath()));
                if (contentUri != null) {
                    // ACTION_ATTACH_DATA asks other apps to "set as" the image; the grant flags
                    // let the chosen app open the content Uri.
                    Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(contentUri, "image/*");
                    setAsIntent.putExtra("mimeType", "image/*");
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start as its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // If no app handles the chooser, WallpaperHelper's fallback setter is
                        // tried first, and only then a direct stream of the asset to
                        // WallpaperManager.
                        if(WallpaperHelper.hasFallbackSetter()) {
                           WallpaperHelper.openFallbackSetter(this);
                        } else {
                            try {
                                if (assetFileName != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(assetFileName);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e2) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e2) {
                                // ignored
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Builds each page from the parallel resource arrays. fragments maps a position to a weak
     * reference to its live fragment, so the caption toggle can reach existing pages without
     * keeping destroyed ones alive.
     */
    final public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            String imagePath = "";
            String title = "";
            String caption = "";
            Resources resources = getResources();
            if(resources!=null) {
                // The three arrays are indexed together, so titles and captions must have at least
                // as many entries as files.
                String[] galleryFiles = resources.getStringArray(R.array.Gallery200299_photo_files);
                String[] galleryTitles = resources.getStringArray(R.array.Gallery200299_photo_titles);
                String[] galleryCaptions = resources.getStringArray(R.array.Gallery200299_photo_captions);

                if (galleryFiles != null && galleryTitles != null && galleryCaptions != null) {
                    // For example, a file entry "a.jpg" becomes the asset path
                    // "Gallery200299/gallery_0/a.jpg".
                    imagePath = "Gallery200299/gallery_0/" + galleryFiles[position];
                    title = galleryTitles[position];
                    caption = galleryCaptions[position];
                    // Passing the current captionsShown means a page created after a toggle starts
                    // in the toggled state.
                    return PhotoViewerFragment.newInstance(imagePath, title, caption, captionsShown, photoAdsHelper);
                }
            }
            // Returns null when resources are unavailable.
            return null;
        }

        @Override
        public final int getCount() {
            // The page count comes from the files array alone and is reloaded from resources on
            // every call.
            return getResources().getStringArray(R.array.Gallery200299_photo_files).length;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> refFragment = fragments.get(position);
            // The reference is cleared but its map entry stays; the caption loop treats a cleared
            // reference as no fragment.
            if(refFragment!=null) refFragment.clear();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The parent class returns either the fragment it already holds for this position or a
            // new one from getItem. Either way, any older weak reference is cleared and replaced.
            Object obj = super.instantiateItem(container,position);
            if(obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)obj;
                WeakReference<Fragment> refFragment = fragments.get(position);
                if(refFragment!=null) refFragment.clear();
                fragments.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }
    }

    /**
     * Returns "" for an out-of-range index; callers use "" as "no photo".
     */
    private String getPhotoAssetPath(int photoNumber) {
        String assetFileName="";
        Resources resources = getResources();
        String[] galleryFiles = resources.getStringArray(R.array.Gallery200299_photo_files);
        if(photoNumber>=0 && photoNumber < galleryFiles.length) {
            if(galleryFiles[photoNumber] != "") {
                assetFileName = "Gallery200299/gallery_0/" + galleryFiles[photoNumber];
            }
        }

        return assetFileName;
    }
    /**
     * Copies the asset into the app's files directory under a millisecond-timestamp name that
     * keeps the extension, so a share target can read it through a provider Uri. For example,
     * "a.png" copied at millis 12345 becomes "12345.png".
     */
    private Intent createShareIntent(int photoNumber) {
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String assetFileName = getPhotoAssetPath(photoNumber);
            if (assetFileName != "") {
                String extension = assetFileName.substring(assetFileName.lastIndexOf("."));
                String copyFileName = System.currentTimeMillis() + extension;
                File file = new File(getFilesDir(), copyFileName);
                Uri imageURI = null;
                try {
                    InputStream is = getAssets().open(assetFileName);
                    // Copies in 1 KB chunks until read returns no bytes.
                    byte[] buffer = new byte[1024];
                    int read = 0;
                    FileOutputStream fout = null;
                    try {
                        fout = new FileOutputStream(file);
                        while ((read = is.read(buffer, 0, buffer.length)) > 0) {
                            fout.write(buffer, 0, read);
                        }
                    } finally {
                        // Both streams are closed even if the copy throws.
                        if (fout != null) fout.close();
                        is.close();
                    }

                    // Builds a content Uri for the copy using the authority formed from the
                    // package name plus ".provider".
                    imageURI = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                } catch (Exception ex) {
                    // Any failure in the copy or Uri step yields null, so callers start no share.
                    return null;
                }

                // The read grant lets the receiving app open the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, imageURI);
                return intent;
            }
        }
        return null;
    }

    private Intent createShareChooser(int photoNumber) {
        if(shareEnabled) {
            // Wraps the share intent in a chooser titled with the share_using string; it stays
            // null if the intent could not be built.
            Intent intent = createShareIntent(photoNumber);
            Intent chooser = null;
            if(intent!=null) {
                chooser = Intent.createChooser(intent, getString(R.string.share_using));
            }
            return chooser;
        }
        return null;
    }

    /**
     * Creates a MediaStore Uri for the given file if one does not already exist.
     *
     * @param file the image file of which you are retrieving a Uri; its absolute path is looked up
     * @throws NullPointerException if the provided context's cr is null
     */
    private static Uri getMediaStoreUri(Context context, File file) throws NullPointerException {
        // Finds the MediaStore row whose DATA column equals the file's absolute path and appends
        // its _ID to the images content Uri. If there is no such row and the file exists, it
        // inserts a new row. If neither holds, it returns null.
        Uri uri = null;
        String filePath;
        boolean resourceFound = false;

        // Get the absolute filePath
        filePath = file.getAbsolutePath();

        // See if the file exists within MediaStore
        Cursor cursor = context.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, new String[] {BaseColumns._ID }, Images.ImageColumns.DATA + "=? ", new String[] {filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            resourceFound = true;
            int columnIndex = cursor.getColumnIndex(BaseColumns._ID);
            int id = cursor.getInt(columnIndex);
            uri = Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        // The cursor is closed on both the found and not-found paths.
        if (cursor != null) cursor.close();
        if (!resourceFound && file.exists()) {
            ContentValues cv = new ContentValues();
            cv.put(Images.ImageColumns.DATA, filePath);
            uri = context.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, cv);
        }

        return uri;
    }

    private Uri exportPhotoToPictures(int photoNumber, boolean isWallpaper) {
        String assetFileName = getPhotoAssetPath(photoNumber);
        Uri finalUri = null;
        File finalFile = null;

        if(assetFileName != "") {
            Uri uri = Uri.parse(assetFileName);

            if (uri != null) {
                String docPath = uri.getLastPathSegment();
                // extension including the leading dot
                String docExtension = docPath.substring(docPath.lastIndexOf("."));
                // For wallpaper, the base name is replaced by "wallpaper", so repeated exports
                // become wallpaper.jpg, wallpaper1.jpg and so on.
                if(isWallpaper) {
                    if (docPath != null && !"".equals(docPath)) {
                        docExtension = docPath.substring(docPath.lastIndexOf("."));
                        docPath = "wallpaper";
                    } else {
                        docPath = "wallpaper";
                        docExtension = ".jpg";
                    }
                } else if (docPath == null || "".equals(docPath)) {
                    docPath = "image";
                    docExtension = ".jpg";
                }

                File dirFile;
                // API 8 and later use the platform's public Pictures directory; older versions
                // build the same path under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // FROYO and later
                    dirFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cars Art Wallpaper HD");
                } else {
                    // Earlier versions than FROYO on android
                    dirFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cars Art Wallpaper HD");
                }
                // Creates the folder, including any missing parents, on first export.
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }

                String filePath = dirFile.getAbsolutePath();
                if (filePath != null) {
                    filePath = uniqueFilePath(filePath, docPath, docExtension);
                }

                if (filePath != null) {
                    finalUri = Uri.parse(filePath);
                    if (finalUri != null) {
                        finalFile = new File(finalUri.getPath());
                    }
                }

                if (finalFile != null) {
                    try {
                        // openFd throws for assets stored compressed in the package, which lands
                        // in the catch below.
                        AssetFileDescriptor fd = getResources().getAssets().openFd(assetFileName);
                        copyStream(fd, finalFile);
                        // Asks the media scanner to index the new file so gallery apps can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, finalUri));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // A partial or empty copy is removed when the copy fails.
                        finalFile.delete();
                    }
                }
            }
        }
        return finalUri;
    }

    private static String uniqueFilePath(String path, String fileName, String extension) {
        // Create a file that we can use to check if the file name is unique
        String tempFileName = fileName + extension;
        File tempFile = new File(path, tempFileName);
        int lastNumber = 0;
        while (tempFile.exists()) {
            tempFileName = fileName + ++lastNumber + extension;
            tempFile = new File(path, tempFileName);
        }
        // At this point, we have a unique name
        return "file://" + path + File.separator + tempFileName;
    }

    /**
     * Buffered 8 KB copy from the asset descriptor's stream into targetFile. Errors are printed
     * and rethrown so the caller can delete the target.
     */
    private static void copyStream(AssetFileDescriptor fd, File targetFile) throws IOException {
        // Input stream
        BufferedInputStream in = null;
        // Output stream
        BufferedOutputStream out = null;
        try {
            try {
                // Allocate buffer
                byte[] buf = new byte[8192];
                // Create buffered input stream
                in = new BufferedInputStream(fd.createInputStream());
                // Create buffered output stream
                out = new BufferedOutputStream(new FileOutputStream(targetFile));
                int length = 0;
                // Read all the data from the input stream
                while ((length = in.read(buf)) != -1) {
                    // and copy it to the output stream
                    out.write(buf, 0, length);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        } finally {
            try {
                // Close everything
                if(in!=null) in.close();
                if(out!=null) out.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Inner class, so it reads and clears the activity's wallpaperPending. A wallpaper change made
     * while nothing is pending, for example by another app, shows no toast.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        private WallpaperChangedReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Cleared after one toast, so later wallpaper changes stay silent until the next
                // attempt.
                wallpaperPending = false;
            }
        }
    }

    /**
     * Bundle key under which captionsShown is saved and restored.
     */
    private static final String CaptionsStateKey = "CaptionState";
    @Override
    public void onSaveInstanceState(Bundle instanceState) {
        super.onSaveInstanceState(instanceState);
        if(instanceState!=null) {
                instanceState.putBoolean(CaptionsStateKey, captionsShown);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle instanceState) {
        if (instanceState != null) {
            // Runs after onCreate and applies the same default of true as onCreate.
            captionsShown = instanceState.getBoolean(CaptionsStateKey, true);
        }
        super.onRestoreInstanceState(instanceState);
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
