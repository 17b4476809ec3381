/*
 * Runs a step-by-step tutorial by showing one full-screen overlay at a time in a container and
 * suspending the caller until that overlay is dismissed. Each show empties the container, fades
 * the new view in over 300 ms, and stores a resume callback. The static dismiss fades the view
 * out, empties the container, and then resumes the waiting coroutine. The player and its current
 * overlay hold references to each other, so clearAll can fade out the overlay shown last.
 */
package com.fensalix.waterapp.feature.tutorial

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import common.Logger
import common.PageOverlay
import common.PointerOverlay
import common.SignalEmitter
import common.TextOverlay
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

class TutorialPlayer(
    activity: Activity,
    private val container: ViewGroup,
    private val signalEmitter: SignalEmitter
) {
    private val context: Context = activity
    /**
     * Set by TutorialOverlay.show and still set after that overlay is dismissed, so clearAll
     * always acts on the overlay shown most recently.
     */
    var overlay: TutorialOverlay? = null
    
    // 點擊類型別
    enum class PointerType {
        Click,
        DoubleClick,
        SwipeDown,
    }
    
    // Pointer 參數
    data class PointerParam(
        val type: PointerType,
        val pointPosition: android.graphics.Point,
        val rotation: Float,
        val touchableRect: Rect? = null
    )
    
    // Page 資料結構
    data class Page(
        val coverRes: CoverImage,
        val title: String? = null,
        val content: String,
        val btn1: Button? = null,
        val btn2: Button? = null
    ) {
        /**
         * Each variant supplies its own size, and Lottie defaults to 300 by 270 dp.
         */
        sealed class CoverImage(width: Dp, height: Dp) {
            data class Drawable(
                val resId: Int,
                override val width: Dp,
                override val height: Dp
            ) : CoverImage(width, height)
            
            data class Lottie(
                val rawId: Int,
                override val width: Dp = 300.dp,
                override val height: Dp = 270.dp
            ) : CoverImage(width, height)
            
            abstract val width: Dp
            abstract val height: Dp
        }
        
        data class Button(
            val text: String,
            val imageId: Int,
            val imagePosition: ImagePosition,
            val textColor: Int,
            val backgroundColor: Int
        ) {
            enum class ImagePosition {
                Left,
                Right,
                Top,
                Bottom
            }
        }
    }
    
    // TutorialOverlay 抽象類別實現
    abstract class TutorialOverlay {
        var player: TutorialPlayer? = null
            private set
        
        abstract val view: View
        
        private var dismissAction: (() -> Unit)? = null
        /**
         * Makes sure the fade and the resume run at most once per overlay, however often dismiss
         * is called.
         */
        private val dismissed = AtomicBoolean(false)
        
        /**
         * Does nothing, and never calls onCleared, if this overlay has not been shown yet, because
         * player is null until then.
         */
        fun clear(onCleared: () -> Unit) {
            player?.let { player ->
                view.animate()
                    .alpha(0f)
                    .withEndAction {
                        // 在主線程中執行清理
                        player.container.removeAllViews()
                        onCleared()
                    }
                    .setDuration(300)
                    .start()
            }
        }
        
        suspend fun show(player: TutorialPlayer) {
            // The coroutine resumes only when dismiss invokes dismissAction, so the caller's next
            // step waits for the user.
            suspendCancellableCoroutine<Unit> { cont ->
                this.player = player
                player.overlay = this
                
                player.container.apply {
                    // Removing the old views first keeps at most one overlay in the container.
                    removeAllViews()
                    view.alpha = 0f
                    addView(view, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ))
                }
                
                view.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .start()
                
                dismissAction = {
                    cont.resume(Unit)
                }
            }
        }
        
        companion object {
            fun dismiss(overlay: TutorialOverlay) {
                // getAndSet lets only the first call through, and later calls return without
                // animating.
                if (!overlay.dismissed.getAndSet(true)) {
                    overlay.clear {
                        overlay.dismissAction?.invoke()
                    }
                }
            }
        }
    }
    
    // 公開方法實現
    suspend fun clearAll() {
        Logger.info("Clear all tutorial components")
        // Resumes at once if no overlay has been shown, and otherwise after the 300 ms fade-out
        // and the emptying of the container.
        suspendCoroutine<Unit> { cont ->
            overlay?.clear { cont.resume(Unit) } ?: cont.resume(Unit)
        }
    }
    
    suspend fun finger(type: PointerType, id: Int, position: Pair<Float, Float>, rotation: Float = 0f, onClicked: suspend (View) -> Unit) {
        // Searches the whole window for the target view, waits one second once if it is missing,
        // and then returns without showing anything.
        val view = container.rootView.findViewById<View>(id) ?: run {
            delay(1000L)
            container.rootView.findViewById<View>(id) ?: return
        }
        
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        
        // 計算實際點位位置
        val x = rect.left + (position.first * rect.width()).toInt()
        // position is a pair of fractions of the view's visible bounds. For example, with left
        // 100, width 200 and first 0.5, x = 100 + 100 = 200, and y is found the same way from top
        // and height.
        val y = rect.top + (position.second * rect.height()).toInt()
        val pointPosition = android.graphics.Point(x, y)
        
        val param = PointerParam(type, pointPosition, rotation)
        val overlay = PointerOverlay(context, param)
        
        overlay.show(this)
        // Runs only after the pointer overlay's show has returned, which is after it was
        // dismissed, and it receives the target view.
        onClicked(view)
    }
    
    suspend fun showText(text: String) {
        val overlay = TextOverlay(context, text)
        overlay.show(this)
    }
    
    suspend fun showPages(pages: List<Page>) {
        val overlay = PageOverlay(context, pages)
        overlay.show(this)
    }
    
    fun text(resId: Int, vararg formatArgs: Any): String {
        // Reads the string resource and fills in formatArgs using the current context.
        return context.getString(resId, *formatArgs)
    }
}
