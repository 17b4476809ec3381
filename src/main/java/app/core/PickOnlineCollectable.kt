package app.core

import android.content.Context
import com.fensalix.waterapp.api.model.CharacterSkinRestModel
import com.fensalix.waterapp.api.model.ChestRestModel
import com.fensalix.waterapp.api.model.CollectableRestModel
import com.fensalix.waterapp.api.model.LocationRestModel
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.google.gson.Gson
import com.google.gson.JsonElement
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

/**
 * Turns a ChestRestModel into a Single of its card item; any other input fails the cast in apply.
 */
class PickOnlineCollectable(
  val waterAmount: Ref.IntRef,
  val context: Context,
  val database: WaterDoDatabase,
  val skinRepository: Api
) : Function<Any, SingleSource<out Item>> {
  override fun apply(chest: Any): SingleSource<out Item> {
    chest as ChestRestModel<JsonElement>
    // The water amount is kept for every chest type, before any loading starts.
    waterAmount.element = chest.waterAmount

    return when (chest.type) {
      ChestRestModel.Type.Location -> AssetSync.INSTANCE.loadLocation(context, database, skinRepository,
        Gson().fromJson(chest.item, LocationRestModel::class.java), null, true)
        .map { Item.LocationItem(it.entity) }
      ChestRestModel.Type.CharacterSkin -> AssetSync.INSTANCE.loadCharacterSkin(context, database, skinRepository,
        Gson().fromJson(chest.item, CharacterSkinRestModel::class.java), null, true)
        .map { Item.CharacterSkinItem(it.entity) }
      ChestRestModel.Type.Collectable -> AssetSync.INSTANCE.loadCollectable(context, database,
        Gson().fromJson(chest.item, CollectableRestModel::class.java), null)
        .map { Item.CollectableItem(it.entity) }
      // Coin chests load nothing, and their item must be an Int.
      ChestRestModel.Type.Coin -> {
        Single.just(Item.CoinItem(chest.item.asInt))
      }
    }
  }
}
