/*
 * Shows a grid of bundled photo thumbnails and lets the user open a photo, share it, or set it as
 * wallpaper from a long-press context menu. onCreate sizes the thumbnails from the display and
 * connects the RecyclerView to PhotoAdapter. PhotoAdapter's view holders report taps through
 * OnPhotoClickListener and build the context menu, using the adapter position as the item id.
 * Setting a wallpaper may first need storage permission; the chosen item waits in pendingItemId
 * until onRequestPermissionsResult. The photo is then either streamed straight into
 * WallpaperManager, or copied to shared storage, registered in MediaStore and offered via
 * ACTION_ATTACH_DATA. wallpaperPending links a direct set to the success toast shown by
 * WallpaperSetReceiver.
 */
package com.mivorio.dev741887.app964257;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery200299 extends MivorioActivity implements OnPhotoClickListener {
	
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
    PhotoAdapter adapter;
	
	private int pendingIndex = -1;
	/**
	 * Set to true just before a direct WallpaperManager write. It is cleared when the write fails,
	 * or when the wallpaper-changed broadcast shows the success toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only lives as long as the
	 * activity.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();	
	
	/**
	 * -1 means the count has not been loaded yet; onCreate then reads it from LayoutPrefs.
	 */
	int columnCount = -1;	
	private int thumbnailSize = 0;
	private int spanCount = 0;
	private int layoutType = 1; // 0 == Linear, 1 == Grid
	
	private static MivorioActivity.ParentHelper helper = new MivorioActivity.ParentHelper();
	
	@Override
	protected boolean isParentReachable() {
		return helper.isParentReachable(this, "material");
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	private static final boolean canShare = true;
	/**
	 * Evaluated once, when the class loads. It gates both the wallpaper menu entry and every
	 * wallpaper path.
	 */
	private static final boolean canSetWallpaper = !DeviceFeatures.isWallpaperDisabled();
	
	/**
	 * Set to 2 before permission is requested. PermissionResultListener uses it as the request
	 * code, so the result reaches case 2 of onRequestPermissionsResult.
	 */
	int pendingAction;
	private int pendingItemId;
	
	@Override	
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery200299_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	protected void setContentView() {
	    setContentView(R.layout.photo_index_main);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// Registration here is paired with unregisterReceiver in onDestroy.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);
		
		if (columnCount == -1) {
			columnCount = LayoutPrefs.getColumnCount(this);
		}
		
		setToolbarTitle(R.string.Gallery200299_activity_title);				
		
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			
			Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
			// A thumbnail starts as a third of the smaller screen side. For example, a 1000x1200
			// display gives min(333, 400) = 333.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / thumbnailSize;
			// if remainder, overfill columns for smaller images
			if (spanCount < (double) display.getWidth() / (double) thumbnailSize) {
				spanCount++;
			}
			
			// Now adjust thumbnail size to fill screen:
			thumbnailSize = display.getWidth() / spanCount;
			
			recyclerView.setHasFixedSize(true);

			// layoutType starts at 1 and is not reassigned here, so the grid branch is taken.
			switch (layoutType) {
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(this, spanCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}
			recyclerView.setLayoutManager(layoutManager);		
			adapter = new PhotoAdapter(this, thumbnailSize, this);
			if (layoutType == 1) {
				// Spacing is added only for the grid layout.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4));
			}
			recyclerView.setAdapter(adapter);
		}
		
		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		// The same banner is shown again in onDelayedAdLoad.
		AdManager.showBanner(this, adLayout, AdConfig.Placement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}
	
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
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdManager.showBanner(this, adLayout, AdConfig.Placement.CONTENT);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id is the adapter position set in onCreateContextMenu, and the group id picks
		// the action.
		int idx = item.getItemId();
		if (idx != RecyclerView.NO_POSITION) {
			// Group 1 sets the wallpaper, group 3 shares, and group 2 is consumed without any
			// action. These match the groups added in PhotoViewHolder.onCreateContextMenu.
			switch (item.getGroupId()) {
		        case 1:
		        	if (canSetWallpaper) {
						// Recording the action and item before asking for permission lets
						// onRequestPermissionsResult finish the job later.
						pendingAction = 2;
						pendingItemId = idx;
						int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);	
						if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
							// The rationale dialog's OK button requests the permission through
							// PermissionResultListener.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String message = getString(R.string.file_save_permission_request);																
								PermissionResultListener listener = new PermissionResultListener(this);
								new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
							} else {
								ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
							}
							// Returns without setting the wallpaper; that continues in
							// onRequestPermissionsResult once permission is granted.
							return true;
						}
						// Permission is already held, so the wallpaper is set at once.
						setWallpaper(idx);
		        	}
		            return true;
		        case 2:
		            return true;
		        case 3:
					if (canShare) {
						Intent intent = shareIntent(idx);
						if (intent != null) {
							startActivity(intent);
						}
					}								
		            return true;	
		        default:
		            return super.onContextItemSelected(item);
			}						
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,	String[] permissions, int[] grantResults) {
		
		// Only request code 2 is handled. A denial, or an empty result from a cancelled request,
		// leaves the wallpaper unchanged, and other codes go to the superclass.
		switch (requestCode) {
	    case 2: 
		    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
		        setWallpaper(pendingItemId);
		    }
	        return;
	    }
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
		
	/**
	 * Builds the asset path for idx from the photo_files array, e.g. entry "a.jpg" gives
	 * "Gallery200299/gallery_0/a.jpg". Callers treat "" as having no photo, and an index past the
	 * array throws.
	 */
	private String getPhotoPath(int idx) {
       	String path = "";
        Resources resources = getResources();      
        String[] filenames = resources.getStringArray(R.array.Gallery200299_photo_files);
        if (filenames[idx] != "") {
        	path = "Gallery200299/gallery_0/" + filenames[idx];
        }
        return path;
	}
	
	/**
	 * Wraps an ACTION_SEND in a chooser. Its stream URI is FileAssetProvider's authority plus the
	 * asset path, so the provider strips the leading slash and opens that same asset. Returns null
	 * when there is no path.
	 */
	private Intent shareIntent(int idx) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		
		String path = getPhotoPath(idx);
		if (path != "") {
			Uri uri = Uri.parse("content://com.mivorio.dev741887.app964257.provider.FileAssetProvider/" + path);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
		} else {
			return null;
		}		
		
		String title = getString(R.string.share_using);
		return	Intent.createChooser(intent, title);	
	}
	
	private void setWallpaper(int idx) {
		if (canSetWallpaper) {
			// Below API 9, the asset is streamed straight into WallpaperManager unless
			// WallpaperHelper prefers the chooser. Otherwise the photo is copied to shared storage
			// and offered through ACTION_ATTACH_DATA.
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.isChooserSupported()) {
				String path = getPhotoPath(idx);
				if (path != "") {
					try {
						// Set before setStream so that the wallpaper-changed broadcast this write
						// triggers shows the success toast.
						wallpaperPending = true;
						InputStream ins = getResources().getAssets().open(path);						
						WallpaperManager wpm = WallpaperManager.getInstance(this);
						try {
							wpm.setStream(ins);
						} finally {
							ins.close();
						}
						
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();	
					}
				}
			} else {
				setWallpaperWithChooser(idx);
			}							
		}
    }
	
	/**
	 * Copies the asset into public storage, looks up or creates its MediaStore entry, and offers
	 * that content URI to any app that accepts ACTION_ATTACH_DATA.
	 */
	private void setWallpaperWithChooser(int idx) {
		if (canSetWallpaper) {
			String path = getPhotoPath(idx);
			if (path != "") {				
				Uri contentUri = copyPhotoToStorage(idx, canSetWallpaper);					
				
				contentUri = getMediaUri(this, new File(contentUri.getPath()));
				if (contentUri != null) {
					
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(contentUri, "image/*");
					intent.putExtra("mimeType", "image/*");
				    // Grants the chosen app access to the MediaStore URI. NEW_TASK is added to the
				    // chooser below.
				    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
				    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    
					getActivityTitleForAnalytics();
				    
				    try {
			        	startActivity(chooser);
				    } catch (ActivityNotFoundException e) {
				    	// Reached when no app handles ACTION_ATTACH_DATA. The WallpaperHelper
				    	// fallback is used if present; otherwise the asset is written directly, as
				    	// on old devices.
				    	if (WallpaperHelper.hasFallbackSetter()) {
							WallpaperHelper.openFallbackSetter(this);
						} else {
							
							/* If all else fails try the old way: */
														
							try {
								if (path != "") {									
									try {
										// This is the same direct stream-and-flag sequence used in
										// setWallpaper.
										wallpaperPending = true;
										InputStream ins = getResources().getAssets().open(path);						
										WallpaperManager wpm = WallpaperManager.getInstance(this);
										try {
											wpm.setStream(ins);
										} finally {
											ins.close();
										}
										
										getActivityTitleForAnalytics();
										
									} catch (IOException x) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}				
								}
							} catch (NullPointerException npe) {

							}
						}				    					    	
				    }
				}				
			}
		}	
	}
	
	/**
	 * Finds the MediaStore image row whose DATA equals the file's absolute path, and returns
	 * EXTERNAL_CONTENT_URI with that row's id appended (e.g. id 42 gives ".../42"). With no row,
	 * it inserts one if the file exists and otherwise returns null. The cursor is closed on both
	 * paths.
	 */
	private static Uri getMediaUri(Context ctx, File file) {
		final String filePath = file.getAbsolutePath();
		
		Cursor cursor = ctx.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=? ",
				new String[]{filePath}, null);
		
		if (cursor != null && cursor.moveToFirst()) {
		    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
		    cursor.close();
		    return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else {
				if (cursor != null) cursor.close();
				if (file.exists()) {
				    ContentValues values = new ContentValues();
				    values.put(MediaStore.MediaColumns.DATA, filePath);
				    return ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				} else {
				    return null;
				}
		}
	}	
	
	private Uri copyPhotoToStorage(int idx, boolean wallpaper) {		
		
		String path = getPhotoPath(idx);
		if (path != "") {
			Uri uri = Uri.parse(path);		
			if (uri != null) {
				
				String filename = uri.getLastPathSegment();
				String ext = filename.substring(filename.lastIndexOf("."));				
				if (wallpaper) {
					if (filename == null || "".equals(filename)) {
						filename = "wallpaper";
						ext = ".jpg";
					} else {
						ext = filename.substring(filename.lastIndexOf("."));
						filename = "wallpaper";						
					}
				} else {
					if (filename == null || "".equals(filename)) {
						filename = "image";
						ext = ".jpg";
					}	
				}
				
				File file = null;
				File saveDir;
				// Both branches lead to the same folder. API 8 and above use the platform's public
				// pictures directory, and older builds assemble the path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 
							File.separator + "Cars Art Wallpaper HD");
				} else {
					saveDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cars Art Wallpaper HD");
				}
				
				if (!saveDir.exists()) {
	    			saveDir.mkdirs();	    		
	    		}		
				
				String filepath = saveDir.getAbsolutePath();
				if (filepath != null) {
					// Picks a name that no existing file uses, so earlier copies are never
					// overwritten.
					filepath = uniqueFilePath(filepath, filename, ext);
				}				
				
				Uri fileUri = null;
				if (filepath != null) {				
					fileUri = Uri.parse(filepath);
					if (fileUri != null) {
						file = new File(fileUri.getPath());
					}
				}
				
				if (file != null) {
					try {
						// openFd needs the asset stored uncompressed; otherwise the IOException
						// lands in the catch below.
						AssetFileDescriptor fd = getResources().getAssets().openFd(path);
						copyStream(fd, file);		
						
						Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						scanIntent.setData(fileUri);
						sendBroadcast(scanIntent);
					} catch (IOException e) {
						e.printStackTrace();						
						// Removes a partially written copy, though fileUri is still returned.
						file.delete();
					}					
				}	
				
				return fileUri;
			}			
		}				
		
		return null;
	}
	
	private static String uniqueFilePath(String basePath, String baseName, String fileExt) {
		String fileName = baseName + fileExt;//first file, if exists, number will be appended
        int num = 0;
        
        File file = new File(basePath, fileName);
        while (file.exists()) {			
        	num++;
        	fileName = baseName + num + fileExt;
            file = new File(basePath, fileName);
        }

        return "file://" + basePath + File.separator + fileName;
    }

	/**
	 * Copies the asset into file in 8192-byte chunks. Errors are printed and rethrown so that
	 * copyPhotoToStorage can delete the file.
	 */
	private static void copyStream(AssetFileDescriptor fd, File file) throws IOException {
    	InputStream in = null;
    	OutputStream out = null;
    	try
    	{
    	    in = new BufferedInputStream(fd.createInputStream());
    	    out = new BufferedOutputStream(new FileOutputStream(file));

    	    byte[] buffer = new byte[8192];
    	    int b;
    	    while ((b = in.read(buffer)) != -1)
    	    {
    	        out.write(buffer, 0, b);
    	    }
    	}
    	catch (IOException e)
    	{
    		e.printStackTrace();
    		throw e;
        }  
    	finally
    	{    		
            try {
            	if (in != null) {
            		in.close();
            	}
            	if (out != null) {
            		out.close();
            	}
            } catch (IOException e) {
            	e.printStackTrace();
                throw e;
            }
    	}    	
    }

	/**
	 * Loads the detail activity by class name and returns silently if that class isn't present.
	 * Passes the tapped position as "index_position", and CLEAR_TOP reuses an existing instance of
	 * the activity in the task.
	 */
	@Override
	public final void openPhotoDetail(int index) {
		Class<?> c;
		try {
			c = Class.forName("com.mivorio.dev741887.app964257.Gallery200299_Content");
		} catch (ClassNotFoundException e) {
			return;
		}
		Intent intent = new Intent(this, c);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		intent.putExtra("index_position", index);
		ActivityLauncher.start(this, intent);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

    /**
     * Lists the entries of photo_index_files as square cells of itemSize and loads their
     * thumbnails through ThumbnailCache.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
    	private Resources resources;    	    
        private ThumbnailCache imageLoader = null;
        /**
         * A position indexes both this array and the photo_files array read by getPhotoPath, so
         * the two arrays must list photos in the same order.
         */
        int filesArrayRes = R.array.Gallery200299_photo_index_files;
        String filePaths[];
        private final LayoutInflater inflater;
        private OnPhotoClickListener listener; 
        private int itemSize;
        
    	public PhotoAdapter(Context context, int itemSize, OnPhotoClickListener listener) {
    		inflater = LayoutInflater.from(context);
    		imageLoader = ThumbnailCache.getInstance(context);
    		resources = context.getResources();
            
    		filePaths = resources.getStringArray(filesArrayRes);
    		this.itemSize = itemSize;
    		this.listener = listener;
    	}

		@Override
		public int getItemCount() {
            return filePaths.length;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.index_grid_entry , parent, false);
            return new PhotoViewHolder(view, itemSize, listener);
		}  
		
	    @Override
	    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

	        PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
	        if ((photoHolder != null) && (photoHolder.thumbnail != null)) {
	        	
	            // The view is tagged with its asset path while a load may still be pending. When
	            // the cache already holds the bitmap, it is shown at once and the tag is cleared.
	            String assetPath = "Gallery200299/gallery_0/" + filePaths[position];
	            ThumbnailTarget target = new ThumbnailTarget(photoHolder.thumbnail, assetPath);
	            photoHolder.thumbnail.setTag(assetPath);
	                        
				BitmapDrawable photo = imageLoader.getThumbnail(assetPath, target);
				if (photo != null) {
		            photoHolder.thumbnail.setImageDrawable(photo);		            
		            photoHolder.thumbnail.setTag(null);
				}
	        }
	    }
	    
        /**
         * Holds one cell. Taps go to the listener, and long presses build the wallpaper/share
         * menu.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {
        	
        	ImageView thumbnail = null;
            private OnPhotoClickListener listener;

            public PhotoViewHolder(View itemView, int itemSize, OnPhotoClickListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                // Without either action, no context menu is registered at all.
                if (canSetWallpaper || canShare ) {
                	itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                	thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    final int position = getAdapterPosition();
                    listener.openPhotoDetail(position);
                }
            }
            
	        @Override
	        public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	        	// The position becomes the menu item id, and onContextItemSelected reads it back.
	        	// Group 1 means wallpaper and group 3 means share.
	        	int idx = getAdapterPosition();
	        	
        		menu.setHeaderTitle(R.string.photo_context_menu_title);
        		               
	        	if (canSetWallpaper) {
	        		menu.add(1, idx, 0, R.string.photo_context_menu_wallpaper);
	        	}
	        	if (canShare) { 
	        		menu.add(3, idx, 0, R.string.photo_context_menu_share);	        		         		         		
	        	}
	        }
        }
    }
    
    /**
     * Receives every wallpaper change, but only shows a toast when this activity started a direct
     * set.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;	
			}
		}
    	
    }
}
