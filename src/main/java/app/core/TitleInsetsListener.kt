/*
 * Sets the view's top padding to the system window's top inset and leaves the other padding as it
 * is.
 */
package app.core

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.fensalix.waterapp.app.MainActivity

/**
 * Keeps the title bar below the transparent status bar.
 */
class TitleInsetsListener(private val activity: MainActivity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        view.setPadding(view.paddingLeft, insets.systemWindowInsetTop, view.paddingRight, view.paddingBottom)
        // The insets are returned unconsumed, so other views still receive them.
        return insets
    }
}
