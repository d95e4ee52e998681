/*
 * Serves the app's bundled assets through a content provider, treating a URI's path without its
 * leading slash as an asset name. query answers with a one-row cursor that describes the asset:
 * its name, its size when known, a fixed JPEG MIME type, and its last path segment as DATA.
 * openAssetFile and openTypedAssetFile return the asset's file descriptor, or throw
 * FileNotFoundException when it can't be opened. Insert, update, delete and openFile change
 * nothing. onCreate must run before the other methods because it sets assetManager.
 */
package com.mivorio.dev741887.app964257;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
	private AssetManager assetManager;
	
	public boolean onCreate() {
		assetManager = getContext().getAssets();
		return true;
	}

	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
	
	public String getType(Uri uri) {
		return "image/jpeg";
	}
	
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}
	
		
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return null;
	}
	
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		
		long length = 0;
		
		// Drops the leading slash so the rest is an asset name, e.g.
		// "/Gallery200299/gallery_0/a.jpg" becomes "Gallery200299/gallery_0/a.jpg".
		String path = uri.getPath().substring(1);
		if (path != null) {
			try {
				// openFd only works for assets stored uncompressed. Any IOException is swallowed,
				// so length stays 0.
				AssetFileDescriptor fd = assetManager.openFd(path);
				if (fd != null) {
					length = fd.getLength();
					try {
						fd.close();
					} catch (IOException e) {
						
					}
				}
			} catch (IOException e) {
				
			}
		}
			
		MatrixCursor cursor;
		String[] columns;
		// A length of 0 leaves the SIZE column out entirely rather than reporting 0, so clients
		// see the size as unknown.
		if (length == 0) {
			columns = new String[] {		
				OpenableColumns.DISPLAY_NAME,
				MediaStore.MediaColumns.MIME_TYPE,
				MediaStore.MediaColumns.DATA
			};
		} else {
			columns = new String[] {		
				OpenableColumns.DISPLAY_NAME,				
				OpenableColumns.SIZE,
				MediaStore.MediaColumns.MIME_TYPE,
				MediaStore.MediaColumns.DATA
			};
		}
		
		cursor = new MatrixCursor(columns);
		if (length == 0) {
			// Values must follow the column order chosen above. The last path segment is used as
			// both the display name and DATA.
			cursor.addRow(new Object[] {uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});			
		} else {
			cursor.addRow(new Object[] {uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
		}
		
		return cursor;
	}

	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	/**
	 * Every open failure is turned into a FileNotFoundException that carries a localized message
	 * naming the URI.
	 */
	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode)
			throws FileNotFoundException {
		
		String path = uri.getPath().substring(1);
		if (path != null) {
			try {
				return assetManager.openFd(path);
			} catch (IOException e) {
				throw new FileNotFoundException(errorMessage(uri));
			}
		}
		
		throw new FileNotFoundException(errorMessage(uri));
	}

	/**
	 * mimeTypeFilter and opts are ignored, so this behaves exactly like openAssetFile.
	 */
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)throws FileNotFoundException {
	
		String path = uri.getPath().substring(1);
		if (path != null) {
			try {
				return assetManager.openFd(path);
			} catch (IOException e) {
				throw new FileNotFoundException(errorMessage(uri));
			}
		}
		
		throw new FileNotFoundException(errorMessage(uri));
	}
	
	/**
	 * Formats the unable_to_open_file string with the URI, using the application singleton because
	 * this method is static.
	 */
	private static String errorMessage(Uri uri) {
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}
}
