package app.core

import androidx.lifecycle.LiveData
import com.fensalix.waterapp.data.db.entity.Tag

/**
 * The tag list screen's data: the active tags, updated as the tag table changes.
 */
class TagListViewModel : NetworkAwareViewModel() {
    @JvmField
    val tagsLiveData: LiveData<List<Tag>> = arguments.database.tagDao().observeActiveTags()
}
