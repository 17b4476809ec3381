package app.core

import android.content.Context
import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import com.fensalix.waterapp.api.model.CoinRestModel
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity
import com.fensalix.waterapp.data.db.entity.CollectableEntity
import com.fensalix.waterapp.feature.collectable.CollectableDetailViewModel
import com.fensalix.waterapp.feature.collectable.CollectableManager
import com.fensalix.waterapp.feature.game.GamePropertyManager
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import timber.log.Timber
import java.util.concurrent.Callable

/** The coins held are fewer than the price; shortfall is what is missing. */
class NotEnoughCoinException(val shortfall: Int) : IllegalStateException("Not enough coins ($shortfall missing)")

/** Reads the one characterskin row the bound query selects. */
class CharacterSkinQueryCallable(val dao: CharacterSkinDao, val query: RoomSQLiteQuery) : Callable<CharacterSkinEntity> {
  override fun call(): CharacterSkinEntity {
    val cursor: Cursor = DBUtil.query(dao.database, query, false, null)
    try {
      if (!cursor.moveToFirst()) throw CollectableManager.UnlockNotExistedItemException(query.sql)
      return CharacterSkinEntity(
          cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "characterskin_gid")),
          cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "characterskin_prefix")),
          cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "characterskin_character_gid")),
          cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "characterskin_is_seen")) != 0,
          cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "characterskin_is_unlocked")) != 0,
          cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "characterskin_is_default")) != 0,
          cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "characterskin_price")))
    } finally {
      cursor.close()
      query.release()
    }
  }
}

/** Reads the one collectable row the bound query selects. */
class CollectableQueryCallable(val dao: CollectableDao, val query: RoomSQLiteQuery) : Callable<CollectableEntity> {
  override fun call(): CollectableEntity {
    val cursor: Cursor = DBUtil.query(dao.database, query, false, null)
    try {
      if (!cursor.moveToFirst()) throw CollectableManager.UnlockNotExistedItemException(query.sql)
      return CollectableEntity(
          cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "collectable_gid")),
          cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "collectable_location_gid")),
          cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "collectable_prefix")),
          cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "collectable_is_unlocked")) != 0,
          cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "collectable_is_seen")) != 0,
          cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "collectable_price")))
    } finally {
      cursor.close()
      query.release()
    }
  }
}

private fun checkCoins(gamePropertyManager: GamePropertyManager, price: Int) {
  val coins = gamePropertyManager.getCoinAmount()
  if (coins < price) throw NotEnoughCoinException(price - coins)
}

/** Checks the stored skin's price against the coins held. */
class LocalSkinMapper(val database: WaterDoDatabase, val gamePropertyManager: GamePropertyManager, val context: Context) :
    Function<CharacterSkinEntity, CharacterSkinEntity> {
  override fun apply(skin: CharacterSkinEntity): CharacterSkinEntity = skin.also { checkCoins(gamePropertyManager, it.price) }
}

/** Unlocks the stored skin and takes its price from the coins. */
class LocalSkinPurchase(
    val database: WaterDoDatabase,
    val item: Item,
    val context: Context,
    val gamePropertyManager: GamePropertyManager
) : Function<CharacterSkinEntity, SingleSource<Item>> {
  override fun apply(skin: CharacterSkinEntity): SingleSource<Item> = Single.fromCallable {
    database.characterSkinDao().insertCharacterSkin(skin.copy(isUnlocked = true, isSeen = true))
    val coins = gamePropertyManager.getCoinAmount()
    gamePropertyManager.saveCoinAmount(context, coins - skin.price, -skin.price)
    item
  }
}

/** Checks the stored collectable's price against the coins held. */
class LocalCollectableLoader(val database: WaterDoDatabase, val gamePropertyManager: GamePropertyManager, val context: Context) :
    Function<CollectableEntity, SingleSource<CollectableEntity>> {
  override fun apply(collectable: CollectableEntity): SingleSource<CollectableEntity> =
      Single.fromCallable { collectable.also { checkCoins(gamePropertyManager, it.price) } }
}

/** Unlocks the stored collectable and takes its price from the coins. */
class LocalCollectablePurchase(
    val context: Context,
    val database: WaterDoDatabase,
    val item: Item,
    val gamePropertyManager: GamePropertyManager
) : Function<CollectableEntity, SingleSource<Item>> {
  override fun apply(collectable: CollectableEntity): SingleSource<Item> = Single.fromCallable {
    database.collectableDao().update(collectable.copy(isUnlocked = true, isSeen = true))
    val coins = gamePropertyManager.getCoinAmount()
    gamePropertyManager.saveCoinAmount(context, coins - collectable.price, -collectable.price)
    item
  }
}

/** Buys the skin (kind 0) or collectable (kind 1) on the server, which answers with the coins left. */
class PurchaseRequest(val kind: Int, val api: Api, val item: Item) : Function<Any, SingleSource<CoinRestModel>> {
  override fun apply(synced: Any): SingleSource<CoinRestModel> =
      if (kind == 0) api.purchaseCharacterSkin(item.gid) else api.purchaseCollectable(item.gid)
}

/** Records the skin the server unlocked in the database. */
class RemoteSkinUnlock(val api: Api, val item: Item, val context: Context, val database: WaterDoDatabase) :
    Function<CoinRestModel, SingleSource<CharacterSkinEntity>> {
  override fun apply(coin: CoinRestModel): SingleSource<CharacterSkinEntity> = Single.fromCallable {
    (item as Item.CharacterSkinItem).entity.copy(isUnlocked = true, isSeen = true)
        .also { database.characterSkinDao().insertCharacterSkin(it) }
  }
}

/** Ends an online skin purchase with the bought item. */
class RemoteSkinPurchase(
    val database: WaterDoDatabase,
    val item: Item,
    val context: Context,
    val api: Api,
    val gamePropertyManager: GamePropertyManager
) : Function<CharacterSkinEntity, SingleSource<Item>> {
  override fun apply(skin: CharacterSkinEntity): SingleSource<Item> = Single.just(item)
}

/** Records the collectable the server unlocked in the database. */
class RemoteCollectableUnlock(val api: Api, val item: Item, val context: Context, val database: WaterDoDatabase) :
    Function<CoinRestModel, SingleSource<CollectableEntity>> {
  override fun apply(coin: CoinRestModel): SingleSource<CollectableEntity> = Single.fromCallable {
    (item as Item.CollectableItem).entity.copy(isUnlocked = true, isSeen = true)
        .also { database.collectableDao().insert(it) }
  }
}

/** Ends an online collectable purchase with the bought item. */
class RemoteCollectablePurchase(
    val context: Context,
    val api: Api,
    val database: WaterDoDatabase,
    val item: Item,
    val gamePropertyManager: GamePropertyManager
) : Function<CollectableEntity, SingleSource<Item>> {
  override fun apply(collectable: CollectableEntity): SingleSource<Item> = Single.just(item)
}

/** Tells the detail screen that the offline purchase went through. */
class OfflinePurchaseSuccess(val viewModel: CollectableDetailViewModel, val item: Item) : Consumer<Any> {
  override fun accept(result: Any) = viewModel.mutableEvents.postValue(CollectableDetailViewModel.Event.Purchased(item))
}

/** Tells the detail screen that the online purchase went through. */
class OnlinePurchaseSuccess(val viewModel: CollectableDetailViewModel, val item: Item) : Consumer<Any> {
  override fun accept(result: Any) = viewModel.mutableEvents.postValue(CollectableDetailViewModel.Event.Purchased(item))
}

/** A missing-coins failure posts the shortfall; any other failure of the offline (0) or online (1) purchase posts Error. */
class PurchaseErrorHandler(val kind: Int, val viewModel: CollectableDetailViewModel) : Consumer<Throwable> {
  override fun accept(error: Throwable) {
    Timber.e(error)
    viewModel.mutableEvents.postValue(
        if (error is NotEnoughCoinException) CollectableDetailViewModel.Event.Cost(error.shortfall)
        else CollectableDetailViewModel.Event.Error)
  }
}

/** Marks the shown card's item seen in the database. */
class MarkSeenAction(val viewModel: CollectableDetailViewModel, val item: Item) : Action {
  override fun run() {
    val database = viewModel.database
    when (item) {
      is Item.CharacterSkinItem -> database.characterSkinDao().insertCharacterSkin(item.entity.copy(isSeen = true))
      is Item.CollectableItem -> database.collectableDao().update(item.entity.copy(isSeen = true))
      is Item.LocationItem -> database.locationDao().insertLocation(item.entity.also { it.isSeen = true })
    }
  }
}
