/*
 * Builds its content in code rather than from a layout file. It uses a vertical, centred
 * LinearLayout that holds an ImageView and a TextView, filled from the two resource ids.
 */
package app.core

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * A small dialog with an image above a message; a tap anywhere closes it.
 */
class MessageDialog(context: Context, private val messageRes: Int, private val imageRes: Int) : Dialog(context) {
    init {
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // Converts 16dp to pixels. At a density of 2.0 this gives 32 pixels on each side.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(ImageView(context).apply { setImageResource(imageRes) })
            addView(TextView(context).apply {
                setText(messageRes)
                gravity = Gravity.CENTER
            })
            setOnClickListener { dismiss() }
        }
        setContentView(layout)
        // This covers touches outside the window, and the layout's click listener covers those
        // inside it.
        setCanceledOnTouchOutside(true)
    }
}
