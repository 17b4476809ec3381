package app.core

import android.widget.EditText
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.widget.QuickCreateTaskFragment

/**
 * Puts the new task's title into the title field, unless the field already shows it.
 */
class QuickCreateObserver(private val fragment: QuickCreateTaskFragment) : (String) -> Unit {
    override fun invoke(title: String) {
        val titleEdt = fragment.requireView().requireViewById<EditText>(R.id.quick_create_edt_title)
        if (titleEdt.text.toString() != title) {
            titleEdt.setText(title)
        }
    }
}
