/*
 * Gathers stateless top-level helpers: window and margin layout tweaks, guarded navigation, info
 * and confirm dialogs, LiveData event wiring, Rx request accounting with saturation, image header
 * probing over a rewindable stream, and atlas metadata scaling. navBarHeight is the only shared
 * mutable value, and it is written by setTransparentStatusBar. The confirm and info dialog helpers
 * all funnel into Context.showInfoDialog, which configures the button colors, backgrounds and
 * listeners, then shows the dialog.
 */
@file:JvmName("UiUtilsKt")

package app.core

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.badlogic.gdx.Gdx
import com.fensalix.util.atlas.AtlasMeta
import com.fensalix.util.atlas.Frame
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.fensalix.waterapp.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.internal.functions.Functions
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.roundToInt
import fensalix.utils.stuikit.dialog.STInfoDialog

/**
 * Converts dp to pixels using the libGDX density; for example, 10 dp at density 2.0 gives 20.
 */
fun scaleForGraphics(dp: Float): Float {
    return dp * Gdx.graphics.density
}

/**
 * Requires MarginLayoutParams, or the cast throws ClassCastException. Left, right and bottom
 * margins are reset to 0, not preserved, and reassigning layoutParams makes the view lay out
 * again.
 */
fun View.setTopMargin(topMargin: Int) {
    val params: ViewGroup.MarginLayoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(0, topMargin, 0, 0)
    this.layoutParams = params
}

/**
 * Stays 0 until setTransparentStatusBar runs with adjustBottomPadding enabled.
 */
@JvmField
var navBarHeight: Int = 0

/**
 * Makes content draw under a transparent status bar, and optionally hooks bottom padding
 * adjustment to every layout pass of the decor view.
 */
@JvmOverloads
fun Activity.setTransparentStatusBar(lightStatusBar: Boolean = true, adjustBottomPadding: Boolean = true, contentGroup: ViewGroup? = null) {
    val currentVersion: Int = Build.VERSION.SDK_INT
    val window: Window = this.window
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    // Assignment replaces any system UI flags set earlier rather than adding to them.
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    // The light status bar flag exists only from API 23, so older devices keep light icons.
    if (currentVersion >= 23 && lightStatusBar) {
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
    window.statusBarColor = 0
    if (adjustBottomPadding) {
        val parentView: View = this.window.decorView
        // Without an explicit group, the first child of the content view is used.
        val childGroup: View = contentGroup ?: findViewById<ViewGroup>(android.R.id.content)!!.children.first()

        val rect = Rect()
        parentView.getWindowVisibleDisplayFrame(rect)
        // The visible frame's bottom minus the display height; for example, 1920 minus 1794 gives
        // 126.
        val bottomNavHeight: Int = rect.bottom - parentView.context.resources.displayMetrics.heightPixels
        navBarHeight = bottomNavHeight
        // BottomPaddingAdjuster receives the decor view and the chosen child group, and it is
        // invoked on each global layout pass.
        parentView.viewTreeObserver.addOnGlobalLayoutListener(
            BottomPaddingAdjuster(parentView, childGroup)
        )
    }
}

/**
 * Navigates only when the id resolves to an action on the current destination or, failing that or
 * with no current destination, on the graph; otherwise the call is silently ignored.
 */
@JvmName("navigateSafeTo")
@JvmOverloads
fun NavController.navigateSafe(
    destinationId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    val action = currentDestination?.getAction(destinationId) ?: graph.getAction(destinationId)

    if (action != null) {
        navigate(destinationId, args, navOptions, navigatorExtras)
    }
}

fun NavController.navigateSafe(action: NavDirections) {
    // Forwards the action id and arguments without options or extras.
    navigateSafe(action.actionId, action.arguments, null, null)
}

/**
 * Uses childFragmentManager, so the dialog's fragment is owned by this fragment; the positive
 * button is highlighted and the neutral one is not.
 */
@JvmName("showConfirmDialogForFragment")
@JvmOverloads
fun Fragment.showConfirmDialog(
    title: String? = null,
    content: String,
    iconRes: Int? = null,
    posBtnTxt: String?,
    neutralButtonText: String? = null,
    showBorder: Boolean = true,
    onSecondaryClick: ((STInfoDialog) -> Unit)? = null
) {
    requireContext().showInfoDialog(
        childFragmentManager,
        title,
        content,
        iconRes,
        posBtnTxt,
        neutralButtonText = neutralButtonText,
        showBorder = showBorder,
        onSecondaryClick = onSecondaryClick
    )
}

/**
 * Returns a new SpannableString copy with every URLSpan swapped for a UrlClickSpan over the same
 * range and flags; the receiver is left unchanged, and text without links comes back as a plain
 * copy.
 */
fun Spanned.interceptUrlSpans(onUrlClick: (String) -> Unit): Spanned {
    val spannable = SpannableString(this)
    val spans: Array<URLSpan> = spannable.getSpans(0, spannable.length, URLSpan::class.java)
    for (index in 0 until spans.size) {
        val span: URLSpan = spans[index]
        val start: Int = spannable.getSpanStart(span)
        val end: Int = spannable.getSpanEnd(span)
        val flags: Int = spannable.getSpanFlags(span)
        // The old span is removed before the new one is set so that only the replacement covers
        // that range.
        spannable.removeSpan(span)
        val url: String = span.url
        spannable.setSpan(UrlClickSpan(url, onUrlClick), start, end, flags)
    }

    return spannable
}

fun View.bindClick(analytics: Any, onClick: (View) -> Unit) {
    // Replaces any previous click listener on the view.
    this.setOnClickListener(TrackingClickListener(analytics, onClick))
}

fun AppCompatActivity.showConfirmDialogDefault(
    title: String? = null,
    content: String,
    iconRes: Int? = null,
    posBtnTxt: String,
    neutralButtonText: String? = null,
    labelTxt: String = "",
    labelTextColor: Int? = null,
    showBorder: Boolean = true,
    onPrimaryClick: ((STInfoDialog) -> Unit)? = null,
    onSecondaryClick: ((STInfoDialog) -> Unit)? = null
) {
    // Both positive and neutral are passed as highlighted, so both buttons get the highlighted
    // color and background.
    showInfoDialog(
        supportFragmentManager,
        title,
        content,
        iconRes,
        posBtnTxt,
        true,
        neutralButtonText,
        true,
        labelTxt,
        labelTextColor,
        showBorder,
        onPrimaryClick = onPrimaryClick,
        onSecondaryClick = onSecondaryClick
    )
}

/**
 * Builds and shows an STInfoDialog; the dialog receives the inverse of showBorder.
 */
fun Context.showInfoDialog(
    fragmentManager: FragmentManager,
    title: String? = null,
    content: String?,
    iconRes: Int? = null,
    posBtnTxt: String?,
    positiveHighlighted: Boolean = true,
    neutralButtonText: String? = null,
    neutralHighlighted: Boolean = false,
    labelTxt: String = "",
    labelTextColor: Int? = null,
    showBorder: Boolean = true,
    onClose: (() -> Unit)? = null,
    onPrimaryClick: ((STInfoDialog) -> Unit)? = null,
    onSecondaryClick: ((STInfoDialog) -> Unit)? = null
) {
    val dialog = STInfoDialog(iconRes, title, content, neutralButtonText, posBtnTxt, !showBorder, null, labelTxt, false)
    dialog.imageButtons = Pair(true, true)
    // Both pairs are ordered neutral first, positive second.
    dialog.buttonTextColors = Pair(
        if (neutralHighlighted) ContextCompat.getColor(this, R.color.button_text_highlighted) else ContextCompat.getColor(this, R.color.button_text),
        if (positiveHighlighted) ContextCompat.getColor(this, R.color.button_text_highlighted) else ContextCompat.getColor(this, R.color.button_text)
    )
    val positiveButtonImage = if (positiveHighlighted) R.drawable.bg_button_highlighted else R.drawable.bg_button
    val neutralButtonImage = if (neutralHighlighted) R.drawable.bg_button_highlighted else R.drawable.bg_button
    dialog.buttonImages = Pair(neutralButtonImage, positiveButtonImage)
    if (neutralButtonText != null) {
        dialog.clickListener = DismissOnClickListener(dialog)
    }
    dialog.closeCallback = onClose
    // Two InfoDialogListener instances get identical arguments and differ only in the leading
    // mode, 0 for clicks and 1 for dismissal.
    dialog.clickListener = InfoDialogListener(
        0, dialog, this, neutralButtonText, onClose, onPrimaryClick, onSecondaryClick,
        labelTextColor, neutralHighlighted, positiveHighlighted
    )
    dialog.dismissListener = InfoDialogListener(
        1, dialog, this, neutralButtonText, onClose, onPrimaryClick, onSecondaryClick,
        labelTextColor, neutralHighlighted, positiveHighlighted
    )
    // When no color is given, the dialog keeps its own label color.
    if (labelTextColor != null) {
        dialog.labelTextColor = labelTextColor
    }
    dialog.show(fragmentManager, null)
}

/**
 * A dialog with one cancel button, whose click runs cancelClick.
 */
fun FragmentActivity.showInfoDialog(
    title: String?,
    content: String?,
    iconRes: Int?,
    cancelBtnTxt: String?,
    cancelClick: ((STInfoDialog) -> Unit)? = null
) {
    // The cancel label goes in the neutral slot, and its handler goes in the primary slot.
    showInfoDialog(supportFragmentManager, title, content, iconRes, null, neutralButtonText = cancelBtnTxt, onPrimaryClick = cancelClick)
}

fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, onChanged: (T) -> Unit) {
    // EventHandler wraps onChanged before it is registered through the null-ignoring observer.
    observeIgnoreNull(owner, EventHandler(onChanged))
}

fun <T> LiveData<T>.observeIgnoreNull(owner: LifecycleOwner, onChanged: (T) -> Unit) {
    this.observe(owner, NullSafeObserver(onChanged))
}

fun <T> MutableLiveData<Event<T>>.postNewEvent(item: T) {
    // postValue may be called from any thread. LiveData delivers on the main thread, and several
    // posts made before delivery collapse into the latest one.
    this.postValue(Event(item))
}

/**
 * onNext runs through GdxThreadConsumer. Errors go to Functions.ON_ERROR_MISSING, which reports
 * them to RxJavaPlugins instead of a caller handler.
 */
fun <T> Observable<T>.subscribeOnGdx(onNext: (T) -> Unit): Disposable {
    val disposable: Disposable = this.subscribe(
        GdxThreadConsumer(onNext),
        Functions.ON_ERROR_MISSING,
        Functions.EMPTY_ACTION,
        Functions.emptyConsumer()
    )
    return disposable
}

fun rethrowFatal(error: Throwable) = throwIfFatal(error)

/**
 * Rethrows VirtualMachineError, ThreadDeath and LinkageError; every other throwable returns
 * normally so the caller can handle it.
 */
fun throwIfFatal(error: Throwable) {
    if (error is VirtualMachineError) {
        throw error
    }
    if (error is ThreadDeath) {
        throw error
    }
    if (error is LinkageError) {
        throw error
    }
}

// Adds to the requested amount, saturating at Long.MAX_VALUE; returns the previous value.
fun addRequested(requested: AtomicLong, amount: Long): Long {
    var current: Long
    // Compare-and-set loop: for example, current 5 and amount 3 stores 8 and returns 5. Once the
    // value is Long.MAX_VALUE, nothing is written again.
    do {
        current = requested.get()
        if (current == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
    } while (!requested.compareAndSet(current, addCapped(current, amount)))
    return current
}

fun addCapped(first: Long, second: Long): Long {
    val sum = first + second
    // Overflow of non-negative inputs wraps negative and is clamped; for example, Long.MAX_VALUE
    // minus 1, plus 5, gives Long.MAX_VALUE.
    return if (sum < 0L) Long.MAX_VALUE else sum
}

fun checkArgument(condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException()
    }
}

fun checkArgument(condition: Boolean, message: String?) {
    if (!condition) {
        throw IllegalArgumentException(message)
    }
}

/**
 * The result holds initialValue before the source emits. Setting value directly requires the main
 * thread.
 */
fun <T> LiveData<T>.withInitialValue(initialValue: T): MediatorLiveData<T> {
    val result = MediatorLiveData<T>()
    result.value = initialValue
    result.addSource(this, SourceValueObserver(result))
    return result
}

fun emptyDisposable(): Disposable {
    // Returns a fresh, not yet disposed handle whose disposal runs a no-op.
    return Disposables.fromRunnable(Functions.EMPTY_RUNNABLE)
}

@Throws(IOException::class)
fun getOrientation(parsers: List<ImageHeaderParser>, inputStream: InputStream?, arrayPool: ArrayPool): Int {
    var stream: InputStream = inputStream ?: return -1
    if (!stream.markSupported()) {
        // Parsers need mark and reset, so streams without mark support are wrapped in a pooled
        // buffered stream.
        stream = RecyclableBufferedInputStream(stream, arrayPool)
    }
    // A 5 MiB read limit lets each parser read that far and still rewind.
    stream.mark(5242880)
    val size = parsers.size
    for (i in 0 until size) {
        val parser = parsers[i]
        val orientation: Int
        try {
            orientation = parser.getOrientation(stream, arrayPool)
        } catch (e: Throwable) {
            // The stream is rewound before rethrowing, so the caller gets it back at its start.
            stream.reset()
            throw e
        }
        if (orientation != -1) {
            stream.reset()
            return orientation
        }
        // Rewinding after each miss means the next parser also reads from the start.
        stream.reset()
    }
    return -1
}

@Throws(IOException::class)
fun getImageType(parsers: List<ImageHeaderParser>, inputStream: InputStream?, arrayPool: ArrayPool): ImageHeaderParser.ImageType {
    var stream: InputStream = inputStream ?: return ImageHeaderParser.ImageType.UNKNOWN
    if (!stream.markSupported()) {
        stream = RecyclableBufferedInputStream(stream, arrayPool)
    }
    stream.mark(5242880)
    val size = parsers.size
    for (i in 0 until size) {
        val parser = parsers[i]
        val type: ImageHeaderParser.ImageType
        val unknown: ImageHeaderParser.ImageType
        try {
            type = parser.getType(stream)
            unknown = ImageHeaderParser.ImageType.UNKNOWN
        } catch (e: Throwable) {
            stream.reset()
            throw e
        }
        if (type != unknown) {
            stream.reset()
            return type
        }
        stream.reset()
    }
    return ImageHeaderParser.ImageType.UNKNOWN
}

fun Fragment.hideKeyboard(view: View?) {
    // A detached fragment has no context, so nothing happens. A null view passes a null token.
    val manager = context?.getSystemService("input_method") as InputMethodManager?
    manager?.hideSoftInputFromWindow(view?.windowToken, 0)
}

fun isMediaStoreUri(uri: Uri?): Boolean {
    return uri != null && "content" == uri.scheme && "media" == uri.authority
}

fun isThumbnailSize(width: Int, height: Int): Boolean {
    // Int.MIN_VALUE marks an unknown size and never counts as a thumbnail; 512 by 384 passes, 513
    // by 100 does not.
    return width != Int.MIN_VALUE && height != Int.MIN_VALUE && width <= 512 && height <= 384
}

// Subtracts the produced amount from the requested amount; returns the new value.
fun produced(requested: AtomicLong, amount: Long): Long {
    var current: Long
    var update: Long
    do {
        current = requested.get()
        if (current == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
        // For example, 10 requested and 4 produced stores and returns 6; a negative result is
        // reported to RxJavaPlugins and stored as 0.
        update = current - amount
        if (update < 0L) {
            RxJavaPlugins.onError(IllegalStateException("More produced than requested: $update"))
            update = 0L
        }
    } while (!requested.compareAndSet(current, update))
    return update
}

fun roundToPowerOfTwo(value: Int): Int {
    // Rounds up: for 5, 4 has 29 leading zeros, giving 1 shl 3 = 8. For 8 the result is 8, and for
    // 1 it is 1.
    return 1 shl (32 - Integer.numberOfLeadingZeros(value - 1))
}

/**
 * Scales the atlas size, its scale factor and every frame's rectangles, each coordinate rounded
 * independently; for example, x 101 at factor 0.5 becomes 51. Keys whose frame is null are
 * dropped.
 */
fun AtlasMeta.scaleBy(factor: Float): AtlasMeta {
    val size = meta.size
    val scaledMeta = meta.copy(
        size = size.copy((size.w * factor).roundToInt(), (size.h * factor).roundToInt()),
        scale = meta.scale * factor
    )
    val scaledFrames = HashMap<String, Frame>()
    for (key in frames.keys) {
        val frame = frames[key]
        if (frame != null) {
            val scaledFrame = frame.frame.copy(
                (frame.frame.x * factor).roundToInt(),
                (frame.frame.y * factor).roundToInt(),
                (frame.frame.w * factor).roundToInt(),
                (frame.frame.h * factor).roundToInt()
            )
            val scaledSourceSize = frame.sourceSize.copy(
                (frame.sourceSize.w * factor).roundToInt(),
                (frame.sourceSize.h * factor).roundToInt()
            )
            scaledFrames[key] = frame.copy(
                frame = scaledFrame,
                spriteSourceSize = frame.spriteSourceSize.copy(
                    (frame.spriteSourceSize.x * factor).roundToInt(),
                    (frame.spriteSourceSize.y * factor).roundToInt(),
                    (frame.spriteSourceSize.w * factor).roundToInt(),
                    (frame.spriteSourceSize.h * factor).roundToInt()
                ),
                sourceSize = scaledSourceSize
            )
        }
    }
    // Returns a new AtlasMeta, and the receiver keeps its original values.
    return copy(scaledFrames, scaledMeta)
}
