/*
 * Keeps decoded gallery photos in an LRU cache keyed by asset path and runs their loads on one
 * shared background thread. load only reads the cache and, on a miss, queues the caller's
 * ImageLoadTask, which calls put when its decode finishes. So the first call for a path returns
 * null, and calls after that decode return the cached drawable.
 */
package com.mivorio.dev545411.app697437;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The galleries' image cache: decoded photos by asset path, bounded to an eighth of the app's memory class. */
public final class AdManager {

    private static AdManager instance;

    private final LruCache<String, BitmapDrawable> cache;
    /**
     * A single thread runs queued loads one at a time, in the order they were submitted.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    private AdManager(Context context) {
        int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // The budget is in bytes: a memory class of 64 MB gives 64 * 1024 * 1024 / 8 = 8388608
        // bytes, and sizeOf measures each entry in that same unit.
        cache = new LruCache<String, BitmapDrawable>(memoryClass * 1024 * 1024 / 8) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The cached photo for the path, or null after starting the task that loads it. */
    public BitmapDrawable load(String assetPath, ImageLoadTask task) {
        BitmapDrawable drawable = cache.get(assetPath);
        if (drawable == null) {
            executor.execute(task);
        }
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        cache.put(assetPath, drawable);
    }
}
