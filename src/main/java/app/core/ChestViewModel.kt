package app.core

import androidx.lifecycle.MutableLiveData
import com.fensalix.waterapp.feature.game.GamePropertyManager
import org.koin.core.inject
import org.koin.core.KoinComponent

/**
 * The drawn cards of an opened chest and the one on show.
 */
class ChestViewModel(items: Array<Item>?) : BaseViewModel(), KoinComponent {
    val gamePropertyManager: GamePropertyManager by inject()

    @JvmField
    val cardItems = MutableLiveData<List<Item>>(items?.toList() ?: emptyList())
    @JvmField
    val itemLiveData = MutableLiveData<Item>()
}
