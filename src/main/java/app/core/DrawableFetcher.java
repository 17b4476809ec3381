/*
 * Fetcher for Drawable data. It accepts every object, returns a null key, and wraps the drawable
 * in a DrawableResult whose source is DataSource.MEMORY. When DrawableUtils.requiresBitmap is
 * true, the drawable is first rendered through the BitmapPool at the target size and bitmap
 * config, then wrapped in a BitmapDrawable that uses the context's resources.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import coil.decode.DataSource;

import kotlin.jvm.internal.Intrinsics;

public final class DrawableFetcher implements Fetcher {
    public final Context context;
    public final BitmapPool pool;

    public DrawableFetcher(Context context, BitmapPool bitmapPool) {
        this.context = context;
        this.pool = bitmapPool;
    }

    @Override
    public boolean handles(Object obj) {
        // Every object is claimed here, but fetch casts its input to Drawable.
        return true;
    }

    @Override
    public String key(Object obj) {
        return null;
    }

    @Override
    public Object fetch(BitmapRecycler recycler, Object obj, TargetSize size, DecodeOptions options, Continuation continuation) {
        Drawable drawable = (Drawable) obj;
        boolean converted = DrawableUtils.requiresBitmap(drawable);
        // Such drawables are first rendered into a bitmap.
        if (converted) {
            Bitmap bitmap = this.pool.toBitmap(drawable, size, options.bitmapConfig);
            Resources resources = this.context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
            drawable = new BitmapDrawable(resources, bitmap);
        }
        DataSource source = DataSource.MEMORY;
        // converted tells the result whether a bitmap was produced. The source is always MEMORY,
        // because the drawable is already in memory.
        return new DrawableResult(drawable, converted, source);
    }
}
