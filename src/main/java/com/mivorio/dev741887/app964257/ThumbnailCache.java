/*
 * Memory-bounded cache of decoded asset thumbnails, shared as one instance made from the
 * application context. getThumbnail answers a hit at once; on a miss it queues a decode on a
 * single background thread, stores the result and posts it to the ThumbnailTarget on the main
 * thread, returning null meanwhile.
 */
package com.mivorio.dev741887.app964257;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps decoded asset thumbnails in memory. A miss is decoded on a background thread and handed
 * to its target on the main thread.
 */
public final class ThumbnailCache {
    private static ThumbnailCache instance;

    private final LruCache<String, BitmapDrawable> cache;
    private final AssetManager assets;
    private final Resources resources;
    /**
     * One thread, so decodes run one at a time in the order they are asked for.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Delivers results on the main thread, so targets may touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThumbnailCache(Context context) {
        // getInstance passes the application context, so the cache holds no activity.
        assets = context.getAssets();
        resources = context.getResources();
        // An eighth of the heap, counted in kilobytes.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Same unit as the budget: a 300x300 ARGB_8888 bitmap is 360000 bytes, counted as
                // 351 KB.
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    /**
     * Synchronized, so two threads cannot each build an instance.
     */
    public static synchronized ThumbnailCache getInstance(Context context) {
        if (instance == null) {
            instance = new ThumbnailCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached thumbnail, or null after starting to decode it for the target.
     */
    public BitmapDrawable getThumbnail(final String assetPath, final ThumbnailTarget target) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            // On a hit the target is not called; the caller uses the return value.
            return cached;
        }
        // The cache is checked only here, so two requests for the same path before the first
        // decode finishes each decode it.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable;
                try {
                    InputStream in = assets.open(assetPath);
                    try {
                        drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
                    } finally {
                        // Closed in finally, whether or not decoding throws.
                        in.close();
                    }
                } catch (IOException e) {
                    // On a read failure nothing is cached and the target is not called, so the
                    // cell keeps whatever it showed.
                    return;
                }
                // Stored from the background thread, before the callback is posted.
                cache.put(assetPath, drawable);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        target.onThumbnailLoaded(drawable);
                    }
                });
            }
        });
        // Null means a miss; the drawable arrives later through the target.
        return null;
    }
}
