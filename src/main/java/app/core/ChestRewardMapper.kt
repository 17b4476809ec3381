package app.core

import android.content.Context
import com.fensalix.waterapp.api.model.CharacterSkinRestModel
import com.fensalix.waterapp.api.model.ChestRestModel
import com.fensalix.waterapp.api.model.CollectableRestModel
import com.fensalix.waterapp.api.model.LocationRestModel
import com.fensalix.waterapp.data.db.WaterDoDatabase
import io.reactivex.Single
import app.core.Function

/**
 * Turns a ChestRestModel into a Single of its card item; any other input fails the cast in apply.
 */
class ChestRewardMapper(
  val session: Session,
  val context: Context,
  val database: WaterDoDatabase,
  val skinRepository: Api
) : Function<Any, Any> {
  override fun apply(chest: Any): Any {
    chest as ChestRestModel
    // The water amount is stored on the session for every chest type, before any loading starts.
    session.waterAmount = chest.waterAmount

    return when (chest.type) {
      ChestRestModel.Type.LOCATION -> ResourceManager.loadLocation(context, database, skinRepository,
        chest.item as LocationRestModel, null, true)
        .map(LocationMapper)
      ChestRestModel.Type.IMAGE -> ResourceManager.loadCharacterSkin(context, database, skinRepository,
        chest.item as CharacterSkinRestModel, null, true)
        .map(ItemMapper)
      ChestRestModel.Type.COLLECTABLE -> ResourceManager.loadCollectable(context, database,
        chest.item as CollectableRestModel, null)
        .map(CollectableMapper)
      // Coin chests load nothing, and their item must be an Int.
      ChestRestModel.Type.COIN -> {
        Single.just(CardItem.CoinItem(chest.item as Int))
      }
    }
  }
}
