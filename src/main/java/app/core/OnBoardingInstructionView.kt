/*
 * Onboarding overlay: a padded, initially transparent FrameLayout that inflates a dialog layout,
 * pins it to the bottom at 120 dp, fills in the typewriter text and the character pose, and picks
 * dark or light colors. A main-thread coroutine blinks the next indicator every 500 ms until
 * onDetachedFromWindow cancels it. The view stays invisible until its alpha is raised.
 */
package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.github.florent37.shapeofview.shapes.RoundRectView
import com.fensalix.lib.android.typewriterview.TypewriterView
import com.fensalix.waterapp.R
import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity
import com.fensalix.waterapp.feature.collectable.character.CharacterView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("ViewConstructor")
class OnBoardingInstructionView(
    context: Context,
    text: String,
    characterSkinEntity: CharacterSkinEntity,
    isDark: Boolean,
    backgroundColor: Int?
) :
    FrameLayout(context) {
    internal val dialogView: View
    /**
     * Holds the dialog's translation as it was right after being added, kept as a reference
     * position.
     */
    private val initialTranslationY: Float
    private var tutorialJob: Job? = null

    init {
        // Converts 10 dp to pixels; at density 2.0 this gives 20 px on each side.
        val padding = (10 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        // Lets children draw into the padding area instead of being cut off at it.
        clipToPadding = false
        if (backgroundColor != null) {
            setBackgroundColor(backgroundColor)
        }
        alpha = 0f
        // The parent is passed only so layout attributes resolve, while attachToRoot is false
        // because addView below supplies the bottom-gravity params.
        dialogView = LayoutInflater.from(context).inflate(
            R.layout.dialog_view,
            this,
            false
        )
        // Converts 120 dp to pixels; at density 3.0 this gives 360 px.
        val dialogHeight = (120 * context.resources.displayMetrics.density).toInt()
        addView(dialogView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight, Gravity.BOTTOM))
        initialTranslationY = dialogView.translationY

        findViewById<TypewriterView>(R.id.instructionTxt).setContentText(text)
        findViewById<CharacterView>(R.id.collectableCardCharacterView).setCharacterSkin(characterSkinEntity)
        findViewById<CharacterView>(R.id.collectableCardCharacterView).setPose(CharacterView.Pose.RaisingHand)

        if (isDark) {
            findViewById<RoundRectView>(R.id.dialogLo).setBorderColor(Color.WHITE)
            findViewById<ConstraintLayout>(R.id.dialogContainerLo).setBackgroundColor(ContextCompat.getColor(context, R.color.dark_grey))
            findViewById<TypewriterView>(R.id.instructionTxt).setTextColor(ContextCompat.getColor(context, R.color.white))
            findViewById<ImageView>(R.id.nextIndicatorIv).setColorFilter(ContextCompat.getColor(context, R.color.white))
        } else {
            findViewById<RoundRectView>(R.id.dialogLo).setBorderColor(Color.parseColor("#E1E1E1"))
            findViewById<ConstraintLayout>(R.id.dialogContainerLo).setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            findViewById<TypewriterView>(R.id.instructionTxt).setTextColor(ContextCompat.getColor(context, R.color.dark_green))
        }

        // GlobalScope ties this loop to no lifecycle, so the stored job is the only handle that
        // stops it.
        tutorialJob = GlobalScope.launch(Dispatchers.Main) {
            delay(500L)
            while (true) {
                // Switches between VISIBLE and INVISIBLE, and INVISIBLE keeps its layout space so
                // nothing shifts while it blinks.
                findViewById<ImageView>(R.id.nextIndicatorIv).visibility = if (findViewById<ImageView>(
                        R.id.nextIndicatorIv
                    ).visibility == View.VISIBLE
                ) View.INVISIBLE else View.VISIBLE
                delay(500L)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // The job is cancelled before the superclass detaches, so the loop stops touching the
        // views.
        tutorialJob?.cancel()
        super.onDetachedFromWindow()
    }

}
