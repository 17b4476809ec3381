package app.core

import android.content.Context
import com.fensalix.waterapp.api.model.ChestRestModel
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity
import com.fensalix.waterapp.data.db.entity.CollectableEntity
import com.fensalix.waterapp.feature.collectable.CollectableManager
import com.fensalix.waterapp.feature.game.GamePropertyManager
import com.google.gson.JsonElement
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.BooleanSupplier
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref
import kotlin.random.Random

/** Water that one chest draw takes. */
const val CHEST_WATER_COST = 15

/** Coins that a draw gives once every skin and collectable is owned. */
const val CHEST_COIN_AMOUNT = 50

/** Counts a draw and hands on the skins and collectables that are still locked. */
class CountOwnedCollectables(val drawnCount: Ref.IntRef) :
    Function<Pair<List<CharacterSkinEntity>, List<CollectableEntity>>, SingleSource<List<Item>>> {
  override fun apply(owned: Pair<List<CharacterSkinEntity>, List<CollectableEntity>>): SingleSource<List<Item>> {
    drawnCount.element++
    val locked = owned.first.filter { !it.isUnlocked }.map { Item.CharacterSkinItem(it) } +
        owned.second.filter { !it.isUnlocked }.map { Item.CollectableItem(it) }
    return Single.just(locked)
  }
}

/** Takes one chest's water and picks a locked item at random, or coins when nothing is locked. */
class PickOfflineCollectable(val waterAmount: Ref.IntRef, val database: WaterDoDatabase) :
    Function<List<Item>, SingleSource<Item>> {
  override fun apply(locked: List<Item>): SingleSource<Item> {
    waterAmount.element -= CHEST_WATER_COST
    return Single.just(if (locked.isEmpty()) Item.CoinItem(CHEST_COIN_AMOUNT) else locked[Random.nextInt(locked.size)])
  }
}

/** Unlocks the drawn item in the database, or adds the drawn coins. */
class SaveOfflineCollectable(
    val database: WaterDoDatabase,
    val context: Context,
    val gamePropertyManager: GamePropertyManager
) : Function<Item, SingleSource<Item>> {
  override fun apply(item: Item): SingleSource<Item> = Single.fromCallable { unlockDrawnItem(item, database, context, gamePropertyManager) }
}

/** Stops drawing once the water left fills no chest. */
class OfflineDrawStopCondition(val drawnCount: Ref.IntRef, val waterAmount: Ref.IntRef) : BooleanSupplier {
  override fun getAsBoolean(): Boolean = waterAmount.element < CHEST_WATER_COST
}

/** Stores the water left after the draws and hands on the drawn items. */
class FinishOfflineDraw(
    val gamePropertyManager: GamePropertyManager,
    val context: Context,
    val waterAmount: Ref.IntRef
) : Function<MutableList<Item>, SingleSource<MutableList<Item>>> {
  override fun apply(items: MutableList<Item>): SingleSource<MutableList<Item>> {
    gamePropertyManager.saveWaterAmount(context, waterAmount.element)
    return Single.just(items)
  }
}

/** Opens one chest on the server, which takes the water and draws the item. */
class FetchCollectables(val api: Api) : Function<Any, SingleSource<ChestRestModel<JsonElement>>> {
  override fun apply(synced: Any): SingleSource<ChestRestModel<JsonElement>> = api.openChest()
}

/** Records the item the server drew in the database, or adds the drawn coins. */
class SaveOnlineCollectable(
    val database: WaterDoDatabase,
    val context: Context,
    val api: Api,
    val gamePropertyManager: GamePropertyManager
) : Function<Item, SingleSource<Item>> {
  override fun apply(item: Item): SingleSource<Item> = Single.fromCallable { unlockDrawnItem(item, database, context, gamePropertyManager) }
}

/** Stops drawing once the server's water fills no chest. */
class OnlineDrawStopCondition(val waterAmount: Ref.IntRef) : BooleanSupplier {
  override fun getAsBoolean(): Boolean = waterAmount.element < CHEST_WATER_COST
}

/** Stores the water the server left and hands on the drawn items. */
class FinishOnlineDraw(
    val gamePropertyManager: GamePropertyManager,
    val context: Context,
    val waterAmount: Ref.IntRef
) : Function<MutableList<Item>, SingleSource<MutableList<Item>>> {
  override fun apply(items: MutableList<Item>): SingleSource<MutableList<Item>> {
    gamePropertyManager.saveWaterAmount(context, waterAmount.element)
    return Single.just(items)
  }
}

internal fun unlockDrawnItem(item: Item, database: WaterDoDatabase, context: Context, gamePropertyManager: GamePropertyManager): Item =
    when (item) {
      is Item.CharacterSkinItem -> Item.CharacterSkinItem(item.entity.copy(isUnlocked = true, isSeen = false))
          .also { database.characterSkinDao().insertCharacterSkin(it.entity) }
      is Item.CollectableItem -> Item.CollectableItem(item.entity.copy(isUnlocked = true, isSeen = false))
          .also { database.collectableDao().insert(it.entity) }
      is Item.LocationItem -> item.also {
        it.entity.isUnlocked = true
        it.entity.isSeen = false
        database.locationDao().insertLocation(it.entity)
      }
      is Item.CoinItem -> item.also {
        gamePropertyManager.saveCoinAmount(context, gamePropertyManager.getCoinAmount() + it.amount, it.amount)
      }
      else -> throw CollectableManager.UnlockNotExistedItemException(item.toString())
    }
