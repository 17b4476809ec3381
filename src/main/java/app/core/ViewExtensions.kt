/*
 * Each wrapper passes its receiver as the first argument to the matching ViewUtils call and
 * returns that call's result unchanged, so the Kotlin and Java forms behave the same.
 */
package app.core

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable

/**
 * The extension forms of ViewUtils for Kotlin callers.
 */
fun Context.dpToPx(dp: Int): Float = ViewUtils.dpToPx(this, dp)

fun Resources.resourceToDp(resourceId: Int): Float = ViewUtils.getDp(this, resourceId)

fun Paint.textWidth(text: String): Int = ViewUtils.measureTextWidth(this, text)

/**
 * Only the receiver and the owner vary. The other three arguments are always 0L, null and 6.
 */
fun <T> Observable<T>.debounce(owner: LifecycleOwner): Observable<T> = ViewUtils.debounce(this, owner, 0L, null, 6)

fun AppCompatTextView.setRippleBackground(context: Context, rippleColor: Int, backgroundDrawable: Drawable) =
    ViewUtils.setRippleBackground(this, context, rippleColor, backgroundDrawable)

/**
 * The same as setRippleBackground but with no ripple color argument, leaving the color to
 * ViewUtils.
 */
fun AppCompatTextView.setDefaultRippleBackground(context: Context, backgroundDrawable: Drawable) =
    ViewUtils.setDefaultRippleBackground(this, context, backgroundDrawable)

/**
 * For a write-only property: reading it throws.
 */
fun noGetter(): Nothing = throw UnsupportedOperationException("Property has no getter")
