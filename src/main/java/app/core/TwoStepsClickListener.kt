/*
 * Gives a TwoStepsButton two-tap behavior. The first tap darkens the background, fades the icon
 * out and the label in, then lays a view the size of the outermost ViewGroup ancestor over it,
 * with touches handled by TwoStepsTouchListener. A tap while button.animating is already true
 * calls showIcon(false) and forwards the click to the button's clickListener. That flag, kept on
 * the button, is the shared state deciding which step a tap is.
 */
package app.core

import android.animation.Animator
import android.graphics.drawable.TransitionDrawable
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.AccelerateDecelerateInterpolator
import com.fensalix.lib.twostepsbutton.TwoStepsButton

class TwoStepsClickListener(
    val button: TwoStepsButton
) : View.OnClickListener {

    override fun onClick(v: View?) {

        // 微動畫 : 背景變深色，label 顯示
        val trans = ChangeBounds().apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300
        }
        // Started before any change, so ChangeBounds animates the layout changes made below over
        // 300 ms.
        TransitionManager.beginDelayedTransition(button, trans)

        if (!button.animating) {
            // Set at once so the next tap takes the second-step branch.
            button.animating = true

            // 背景變深色
            button.background.let {
                (it as TransitionDrawable).startTransition(300)
            }

            // 圖示消失
            button.icon.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(p0: Animator?) {
                        // INVISIBLE rather than GONE keeps the icon's space in the layout.
                        button.icon.visibility = View.INVISIBLE
                    }

                    override fun onAnimationCancel(p0: Animator?) {

                    }

                    override fun onAnimationRepeat(p0: Animator?) {

                    }

                    override fun onAnimationStart(p0: Animator?) {

                    }
                })
                .start()

            // label 出現
            button.label.animate()
                .alpha(1f)
                .setDuration(300)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(p0: Animator?) {

                    }

                    override fun onAnimationCancel(p0: Animator?) {

                    }

                    override fun onAnimationRepeat(p0: Animator?) {

                    }

                    override fun onAnimationStart(p0: Animator?) {
                        // The label is made visible when its fade starts, so the alpha rise is
                        // seen.
                        button.label.visibility = View.VISIBLE
                    }
                })
                .start()

            // 外層 layout 加上透明按鈕
            val rootLo = ViewRef<ViewParent>().apply {
                // The loop climbs until the current view's parent is null or not a ViewGroup,
                // leaving value at the topmost ViewGroup.
                this.value = button.parent
                while ((value.parent != null) && (value.parent is ViewGroup)) {
                    this.value = value.parent
                }
            }
            // 根據 rootLo 的 size 加上透明的 view
            val context = button.context
            val translucent = View(context)
            with(rootLo.value as ViewGroup) {
                // Exact pixel size from the last measure, so the overlay covers the whole root.
                translucent.layoutParams =
                    ViewGroup.LayoutParams(measuredWidth, measuredHeight)
                // Added as the last child so it is drawn over the other children.
                addView(translucent)
            }
            translucent.setOnTouchListener(
                TwoStepsTouchListener(
                    button,
                    rootLo,
                    translucent
                )
            )

        } else {
            // On the second tap the original view v is passed on, and nothing happens there if no
            // clickListener is set.
            button.showIcon(false)
            button.clickListener?.onClick(v)
        }


    }


}
