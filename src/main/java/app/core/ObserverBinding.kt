package app.core

import com.fensalix.waterapp.R
import com.fensalix.waterapp.data.db.entity.Tag
import com.fensalix.waterapp.feature.widget.QuickCreateTaskFragment
import com.fensalix.waterapp.ui.TextImageView

/**
 * The quick-create screen's tag: kind 0 shows the task's tag, kind 1 gives the task the tag picked
 * in the tag picker.
 */
class ObserverBinding(private val kind: Int, private val fragment: QuickCreateTaskFragment) : (Tag) -> Unit {
    override fun invoke(tag: Tag) {
        val viewModel = fragment.viewModel
        if (kind == 0) {
            val tagTiv = fragment.requireView().requireViewById<TextImageView>(R.id.quick_create_tiv_tag)
            tagTiv.text = tag.name
            tagTiv.setCompoundDrawables(tag.tagColor.toDrawable(fragment.requireContext()), null, null, null)
            tagTiv.applyDrawableBounds()
        } else {
            viewModel.task.changeTagTo(tag)
            viewModel.tagLiveData.value = tag
        }
    }
}
