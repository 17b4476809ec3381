/*
 * Builds a popup in code on top of an activity. show stores the callback and posts the building
 * work to the main thread after the delay. That work stacks a character view and the message text
 * in a panel at the bottom of a full-screen frame, then lays the frame over the activity's content
 * view. view holds the frame on show and also serves as the showing flag: show adds nothing while
 * it is set, and dismiss clears it before removing the frame and running the callback.
 */
package app.core

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity
import com.fensalix.waterapp.feature.collectable.character.CharacterView

/**
 * A character speaking a message over the screen. A tap on the message closes it and runs the
 * callback; a tap beside it does so only when the popup is cancelable.
 */
class CharacterSkinPopup @JvmOverloads constructor(
    val popupDescription: String,
    val skin: CharacterSkinEntity? = null,
    val cancelable: Boolean = true,
    val backgroundColor: Int? = null
) {
    companion object {
        /**
         * This is the skin drawn when the popup is built without one.
         */
        @JvmField
        val FIRST_SKIN = CharacterSkinEntity(1L, "character_1", 1L, isUnlocked = true)

        @JvmField
        val SECOND_SKIN = CharacterSkinEntity(2L, "character_2", 2L, isUnlocked = true)
    }

    var view: View? = null
        private set

    private var callback: (() -> Unit)? = null

    @JvmOverloads
    fun show(activity: Activity, delay: Long = 0L, callback: (() -> Unit)? = null) {
        this.callback = callback
        Handler(Looper.getMainLooper()).postDelayed({
            // When the activity is finishing or a popup from this object is already on screen,
            // nothing is added.
            if (activity.isFinishing || view != null) return@postDelayed
            val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return@postDelayed
            val density = activity.resources.displayMetrics.density
            val message = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                setBackgroundColor(backgroundColor ?: Color.WHITE)
                // Sizes are given in dp and multiplied by the screen density. At density 2.0 the
                // padding is 32 px and the character is 192 px square.
                val padding = (16 * density).toInt()
                setPadding(padding, padding, padding, padding)
                addView(CharacterView(activity, null).apply {
                    setCharacterSkin(skin ?: FIRST_SKIN)
                    pose = CharacterView.Pose.Waving
                }, LinearLayout.LayoutParams((96 * density).toInt(), (96 * density).toInt()))
                addView(TextView(activity).apply {
                    text = popupDescription
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    gravity = Gravity.CENTER
                })
                // The panel's own click listener takes taps on the message, so those taps never
                // reach the frame's listener. A tap on the message dismisses the popup even when
                // it is not cancelable.
                setOnClickListener { dismiss() }
            }
            val root = FrameLayout(activity).apply {
                // Taps outside the panel land on the clickable full-screen frame, so they do not
                // reach the views underneath; they close the popup only when it is cancelable.
                setOnClickListener { if (cancelable) dismiss() }
                addView(message, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
                ))
            }
            view = root
            content.addView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }, delay)
    }

    fun dismiss() {
        val shown = view ?: return
        // Clearing view first makes a second dismiss return early, so the callback runs at most
        // once for each popup shown.
        view = null
        (shown.parent as? ViewGroup)?.removeView(shown)
        callback?.invoke()
    }
}
