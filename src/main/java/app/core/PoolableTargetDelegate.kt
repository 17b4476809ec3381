/*
 * Wraps a target so that each bitmap it shows is counted by the ReferenceCounter and recorded as a
 * tag on the target's view. Every update follows the same order. First it increments the incoming
 * bitmap. Then it passes the drawable to the target, going through the transformation only when
 * one is given and the target is a PoolableTarget. Last, it swaps the view tag, which decrements
 * the bitmap being replaced. Incrementing before the swap means a bitmap that is set again never
 * has its count drop in between.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class PoolableTargetDelegate(
    val target: Target2<*>,
    val referenceCounter: ReferenceCounter
) : BaseTargetDelegate() {

    // Releases the bitmap currently tagged on the view and tags the given one in its place.
    fun updateTagBitmap(bitmap: Bitmap?) {
        (target.view().getTag(R.id.coil_tag_bitmap) as? Bitmap)?.let { referenceCounter.decrement(it) }
        target.view().setTag(R.id.coil_tag_bitmap, bitmap)
    }

    fun retainBitmap(bitmap: Bitmap?) {
        if (bitmap != null) referenceCounter.increment(bitmap)
    }

    override suspend fun success(
        drawable: Drawable,
        fromMemoryCache: Boolean,
        transformation: Transformation?
    ) {
        val newBitmap = drawable.toBitmap()
        retainBitmap(newBitmap)
        // update target
        if (transformation == null) {
            target.onSuccess(drawable)
        } else if (target is PoolableTarget) {
            transformation.transform(target, TransformInputs.Success(drawable, fromMemoryCache))
        } else {
            target.onSuccess(drawable)
        }
        // The tag is swapped after the target update, so the old bitmap stays counted for as long
        // as the target may still be showing it.
        updateTagBitmap(newBitmap)
    }

    override suspend fun error(
        drawable: Drawable,
        transformation: Transformation?
    ) {
        retainBitmap(null)
        // update target
        if (transformation == null) {
            target.start(drawable)
        } else if (target !is PoolableTarget) {
            target.start(drawable)
        } else {
            transformation.transform(target, TransformInputs.Error(drawable))
        }
        updateTagBitmap(null)
    }

    override fun clear() {
        retainBitmap(null)
        target.clear()
        updateTagBitmap(null)
    }

    override fun updateDrawable(wrapped: BitmapDrawable?, drawable: Drawable?) {
        val newBitmap = wrapped?.bitmap
        retainBitmap(newBitmap)
        // update target
        target.setDrawable(drawable)
        updateTagBitmap(newBitmap)
    }
}
