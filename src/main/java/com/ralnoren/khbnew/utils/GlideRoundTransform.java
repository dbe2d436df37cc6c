/*
 * Rounds each loaded bitmap's corners with one fixed radius for Glide. Every instance compares
 * equal and writes the same disk-cache key, so Glide can reuse results made by any instance.
 */
package com.ralnoren.khbnew.utils;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Glide transformation that rounds an avatar's corners. */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.ralnoren.khbnew.utils.GlideRoundTransform";
    /**
     * Corner radius in pixels, used whatever output size is requested.
     */
    private static final int RADIUS = 10;

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, RADIUS);
    }

    @Override
    public boolean equals(Object o) {
        // Instances hold no state, so any two are equal; equals, hashCode and updateDiskCacheKey
        // must agree for Glide's caches to match entries.
        return o instanceof GlideRoundTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}
