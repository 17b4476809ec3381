package app.core;

import android.graphics.drawable.Drawable;

import javax.annotation.Nullable;

/**
 * getDrawable may return null, per its annotation, so callers must check.
 */
public interface DrawableProvider {

    /**
     * @return if the <code>provider</code> matches the condition
     */
    boolean matches(final DecodedImage provider);

    /**
     * @return a drawable specified by the <code>provider</code>
     */
    @Nullable
    Drawable getDrawable(final DecodedImage provider);
}
