/*
 * Moves a bottom sheet between Hidden, Shown and Full, either directly while the drag handle is
 * dragged or through short ValueAnimator runs. Shown and Hidden positions come from a
 * ConstraintLayout guideline offset, while Full transitions use the content container's top
 * margin. Each animation writes its target into the shared state and calls stateChanged only when
 * it ends. Every position update recomputes progress and reports it through progressChanged.
 */
package com.fensalix.waterapp.feature.task

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import com.fensalix.waterapp.R
import common.TaskListBottomSheetBinding
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class TaskListBottomSheetEffectHelper(
    private val binding: TaskListBottomSheetBinding,
    initState: State,
    private val progressChanged: (Float) -> Unit,
    private val stateChanged: (State) -> Unit,
) {
    enum class State {
        Shown,
        Hidden,
        Full,
    }

    // Sheet 的高度
    private val sheetHeight: Int = binding.root.height

    // 追蹤當前顯示的進度 (0.0 - 1.0)
    private var progress = 1.0f

    // 用於判斷是否為滑動動作的閾值
    private val touchSlop: Int = ViewConfiguration.get(binding.root.context).scaledTouchSlop

    // 當前的視覺狀態
    private var state: State = initState

    // 紀錄開始滑動的 Y 座標
    private var dragStartY = 0f

    /**
     * Installs the handle's touch handling, places the sheet for initState and reports initState
     * at once; for Full, the animation end reports it again.
     */
    init {
        // 設定觸控監聽
        binding.dragHandle.setOnTouchListener { view, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Raw screen coordinates keep the distance correct while the handle moves with
                    // the sheet.
                    dragStartY = event.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    // Only past the touch slop does the handle drop long presses and stop parents
                    // from intercepting the gesture.
                    if (handleDrag(event)) {
                        view.cancelLongPress()
                        view.parent.requestDisallowInterceptTouchEvent(true)
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Runs even without a drag, so a plain tap also animates from the current
                    // guideline value.
                    settle()
                    view.performClick()
                }
            }
            // Consuming DOWN keeps the later MOVE and UP events coming here.
            true
        }

        if (initState == State.Hidden) {
            binding.root.visibility = View.INVISIBLE
        }

        // 設定初始狀態
        when (initState) {
            State.Shown -> {
                setOffset(0)
            }

            State.Hidden -> {
                setOffset(sheetHeight)
            }

            State.Full -> {
                // Full opens by shrinking the container's top margin from scroll_available_height
                // to 0.
                val fullTopMargin =
                    binding.root.resources.getDimensionPixelSize(
                        R.dimen.scroll_available_height,
                    )
                animateSheet(
                    from = fullTopMargin,
                    to = 0,
                    target = State.Full,
                    onUpdate = ::applyTopMargin,
                )
            }
        }
        stateChanged.invoke(initState)
    }

    private fun animateSheet(
        from: Int,
        to: Int,
        target: State,
        onUpdate: (Int) -> Unit,
    ) {
        // Each frame hands the Int value to onUpdate, which moves either the guideline or the
        // container margin.
        val animator =
            ValueAnimator.ofInt(from, to).apply {
                interpolator = DecelerateInterpolator()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // This reveals a sheet left invisible by init or an earlier hide before it
                        // slides in.
                        if (binding.root.visibility != View.VISIBLE) {
                            binding.root.visibility = View.VISIBLE
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
                addUpdateListener { onUpdate(animatedValue as Int) }
                doOnEnd {
                    // state changes only here, so during a run show, hide and settle still see the
                    // previous state.
                    state = target
                    if (state == State.Hidden) {
                        binding.root.visibility = View.INVISIBLE
                    }
                    stateChanged(state)
                }
                duration = 150L
            }
        animator.start()
    }

    /**
     * 設定 Bottom Sheet 的向下偏移量 (ConstraintLayout 版本)
     * offset = 0: 完全顯示
     * offset = sheetHeight: 完全隱藏
     */
    fun setOffset(offset: Int) {
        // 1. 限制範圍 (0 ~ sheetHeight)
        val safeOffset = min(max(offset, 0), sheetHeight)

        // 2. 更新當前進度
        progress = (sheetHeight - safeOffset).toFloat() / sheetHeight

        // 3. 通知進度變更
        progressChanged(progress)

        // 4. 使用 ConstraintLayout Guideline 控制位置
        val guideline = binding.topMarginGuideline

        // setGuidelineBegin 需要 Int (像素)
        guideline.setGuidelineBegin(safeOffset)
    }

    /**
     * 隱藏選單
     */
    fun hide() {
        // Only a Shown sheet slides down; other states are left as they are.
        when (state) {
            State.Shown -> {
                animateSheet(
                    from = 0,
                    to = sheetHeight,
                    target = State.Hidden,
                    onUpdate = ::setOffset,
                )
            }

            else -> {}
        }
    }

    /**
     * 顯示選單
     */
    fun show() {
        when (state) {
            State.Hidden -> {
                animateSheet(
                    from = sheetHeight,
                    to = 0,
                    target = State.Shown,
                    onUpdate = ::setOffset,
                )
            }
            // Leaves Full by growing the container margin from 0 to scroll_available_height,
            // ending in Shown.
            State.Full -> {
                val targetTopMargin =
                    binding.root.resources.getDimensionPixelSize(
                        R.dimen.scroll_available_height,
                    )
                animateSheet(
                    from = 0,
                    to = targetTopMargin,
                    target = State.Shown,
                    onUpdate = ::applyTopMargin,
                )
            }

            else -> {}
        }
    }

    /**
     * 處理拖曳事件計算 offset
     */
    fun handleDrag(event: MotionEvent): Boolean {
        // The offset is the distance from the DOWN point: a 200 px downward drag on a 1000 px
        // sheet gives progress 0.8, and upward drags clamp to 0 in setOffset.
        val dragDistance = event.rawY - dragStartY
        // Smaller moves leave the sheet in place and return false.
        val shouldProgress = abs(dragDistance) >= touchSlop

        if (shouldProgress) {
            setOffset(offset = dragDistance.toInt()) // 傳入位移量
        }
        return shouldProgress
    }

    /**
     * 放開手指後的吸附邏輯
     */
    fun settle() {
        // Full keeps its expanded margin and snaps the guideline back; progress there uses the
        // other scale.
        if (state == State.Full) {
            // Animates from where the drag left the guideline back to 0 and stays Full.
            val params = binding.topMarginGuideline.layoutParams as ConstraintLayout.LayoutParams
            animateSheet(
                from = params.guideBegin,
                to = 0,
                State.Full,
                onUpdate = ::setOffset,
            )
            return
        }
        // Below 90% visible the sheet hides: on a 1000 px sheet, a 150 px drag gives 0.85 and
        // slides to Hidden, while 80 px gives 0.92 and returns to Shown.
        if (progress < 0.9f) {
            val params = binding.topMarginGuideline.layoutParams as ConstraintLayout.LayoutParams
            animateSheet(
                from = params.guideBegin,
                to = sheetHeight,
                State.Hidden,
                onUpdate = ::setOffset,
            )
        } else {
            val params = binding.topMarginGuideline.layoutParams as ConstraintLayout.LayoutParams
            animateSheet(
                from = params.guideBegin,
                to = 0,
                State.Shown,
                onUpdate = ::setOffset,
            )
        }
    }

    private fun applyTopMargin(topMargin: Int) {
        val fullTopMargin =
            binding.root.resources.getDimensionPixelSize(
                R.dimen.scroll_available_height,
            )
        // Here progress rises with the margin: 0 at a zero margin, 0.5 at half of
        // scroll_available_height.
        progress = topMargin.toFloat() / fullTopMargin
        progressChanged(progress)
        // set position
        val view = binding.contentContainer
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = topMargin
        // Reassigning layoutParams makes the view lay out again with the new margin.
        view.layoutParams = params
    }
}
