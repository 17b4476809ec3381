/*
 * An image request whose every setting is empty: each getter returns null, and the two boolean
 * flags return false. The error, fallback and placeholder drawables all go through getDrawable
 * with resource id 0, so they are null too. Nothing is stored, so every instance behaves the same.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.drawable.Drawable;

import coil.request.CachePolicy;
import coil.size.Precision;
import coil.size.Scale;

import java.util.List;

public final class NullRequestDefaults extends ImageRequest {
    @Override
    public Drawable getError() {
        return getDrawable(null, null, 0);
    }

    @Override
    public Drawable getFallback() {
        return getDrawable(null, null, 0);
    }

    @Override
    public Drawable getPlaceholder() {
        return getDrawable(null, null, 0);
    }

    public final Drawable getDrawable(Context context, Drawable drawable, int resId) {
        // With resId 0, the only value passed here, the method returns null without using context
        // or drawable. Any other id reaches throw null, which raises a NullPointerException.
        if (resId != 0) {
            throw null;
        }
        return null;
    }

    @Override
    public List<String> getAliasKeys() {
        return null;
    }

    @Override
    public boolean getAllowHardware() {
        // Both hardware bitmaps and RGB 565 are reported as not allowed.
        return false;
    }

    @Override
    public boolean getAllowRgb565() {
        return false;
    }

    @Override
    public Bitmap.Config getBitmapConfig() {
        return null;
    }

    @Override
    public ColorSpace getColorSpace() {
        return null;
    }

    @Override
    public Decoder getDecoder() {
        return null;
    }

    @Override
    public CachePolicy getDiskCachePolicy() {
        return null;
    }

    @Override
    public CoroutineDispatcher getDispatcher() {
        return null;
    }

    @Override
    public Headers getHeaders() {
        return null;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public ImageRequest.Listener getListener() {
        return null;
    }

    @Override
    public CachePolicy getMemoryCachePolicy() {
        return null;
    }

    @Override
    public CachePolicy getNetworkCachePolicy() {
        return null;
    }

    @Override
    public Parameters getParameters() {
        return null;
    }

    @Override
    public Precision getPrecision() {
        return null;
    }

    @Override
    public Scale getScale() {
        return null;
    }

    @Override
    public SizeResolver getSizeResolver() {
        return null;
    }

    @Override
    public Target getTarget() {
        return null;
    }

    @Override
    public List<Transformation> getTransformations() {
        return null;
    }

    @Override
    public Transition getTransition() {
        return null;
    }
}
