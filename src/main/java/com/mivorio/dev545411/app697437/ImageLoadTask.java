/*
 * Runs on AdManager's executor: it reads the asset, decodes it and stores the drawable in the
 * shared cache, then posts the display step to the main thread.
 */
package com.mivorio.dev545411.app697437;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread and caches it. On the main thread it shows the photo only
 * while the view's tag still names that asset, so a view reused for another photo keeps it.
 */
public class ImageLoadTask implements Runnable {

    /**
     * One handler on the main looper serves all tasks, because views may only be changed on that
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ImageView imageView;
    private final String assetPath;

    public ImageLoadTask(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        try (InputStream in = imageView.getContext().getAssets().open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A missing or unreadable asset ends the task quietly, so nothing is cached and the
            // view keeps what it had.
            return;
        }
        if (bitmap == null) {
            return;
        }
        final BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), bitmap);
        // Caching happens before the tag check, so even a photo that no view still wants stays
        // available to the next load call.
        AdManager.getInstance(imageView.getContext()).put(assetPath, drawable);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (assetPath.equals(imageView.getTag())) {
                    imageView.setImageDrawable(drawable);
                }
            }
        });
    }
}
