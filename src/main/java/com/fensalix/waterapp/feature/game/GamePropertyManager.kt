/*
 * Holds the player's coin total, water amount, character skin and theme as Rx subjects, filling
 * them from the server, stored preferences or the database. Construction fetches the user and then
 * its coins when a network and a user token exist, and falls back to stored amounts otherwise or
 * on error. It also counts today's finished tasks, and retries the theme load when a resource sync
 * succeeds before any theme has loaded. Each setter emits the new value and writes it to
 * preferences under the same key the fallback reads.
 */
package com.fensalix.waterapp.feature.game

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import app.core.CompositeAnalyticsTool
import app.core.Api
import app.core.CharacterSkinFilter
import app.core.CharacterSkinLoader
import app.core.PreferenceManager
import app.core.Resource
import app.core.RetrofitClient
import app.core.ThemeAtlasLoader
import app.core.ThemeResourceLoader
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.feature.sync.ResourceSyncService
import com.fensalix.waterapp.feature.sync.State
import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class GamePropertyManager(
    val context: Context
) : KoinComponent {

    val database: WaterDoDatabase by inject()
    val preferenceManager: PreferenceManager by inject()
    val retrofitClient: RetrofitClient by inject()
    val analyticsTools: CompositeAnalyticsTool by inject()
    val api: Api = retrofitClient.api

    /**
     * Stays 0 until the count query emits, and also if that query fails.
     */
    var dailyCount = 0
    /**
     * Each pair holds the coin total first and the change that produced it second, with a delta of
     * 0 when a value is only restored.
     */
    val coinAmountSubject: BehaviorSubject<Pair<Int, Int>> = BehaviorSubject.create()
    val waterAmountSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    /**
     * The first read starts an async load of the stored gid, defaulting to 1. The load's callback
     * reads this same property, and the lazy initializer resolves it to the subject created below.
     */
    val characterSkinResourceSubject: Subject<Resource.CharacterSkinResource> by lazy {
        loadCharacterSkin(preferenceManager.getLong("character_skin_gid", 1L))
        BehaviorSubject.create<Resource.CharacterSkinResource>()
    }
    /**
     * Works like the skin subject: the first read starts loading the stored theme gid, defaulting
     * to 1.
     */
    val themeResourceSubject : Subject<Resource.ThemeResource> by lazy {
        setTheme(preferenceManager.getLong("theme_gid", 1L))
        BehaviorSubject.create<Resource.ThemeResource>()
    }
    private val pendingGids = ArrayList<Long>()
    val pendingGidsSubject: PublishSubject<List<Long>> = PublishSubject.create<List<Long>>()

    private val disposables = CompositeDisposable()

    /**
     * Removes every occurrence of each gid, then emits the remaining list.
     */
    fun removePendingGids(gids: List<Long>) {
        pendingGids.removeAll(gids)
        pendingGidsSubject.onNext(pendingGids)
    }


    // Init functions:
    init {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Needs both an active network and a stored token; if either is missing, the else branch
        // publishes the cached amounts at once.
        if (connectivityManager.activeNetworkInfo != null && preferenceManager.get("user_token") != null) {
            val userId = preferenceManager.getLong("user_id", 0L)
            disposables.add(
                api.getUser(userId)
                    .flatMap { userRestModel ->
                        saveWaterAmount(context, userRestModel.waterAmount)
                        // The water amount is saved before the coin request, so a coin failure
                        // still leaves the server's water value in place.
                        api.getCoin(userRestModel.id)
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribe({ coinRestModel ->
                        saveCoinAmount(context, coinRestModel.coin)
                    }, { error ->
                        Timber.e(error)
                        // Fills only subjects that are still empty. For example, if the user
                        // request succeeded but the coin request failed, water keeps the server
                        // value and coins fall back to the stored value with delta 0.
                        if (!coinAmountSubject.hasValue()) {
                            coinAmountSubject.onNext(Pair(preferenceManager.getInt("coin_amount", 0), 0))
                        }
                        if (!waterAmountSubject.hasValue()) {
                            waterAmountSubject.onNext(preferenceManager.getInt("water_amount", 0))
                        }
                    })
            )
        } else {
            coinAmountSubject.onNext(Pair(preferenceManager.getInt("coin_amount", 0), 0))
            waterAmountSubject.onNext(preferenceManager.getInt("water_amount", 0))
        }

        val pattern = DateTimeFormat.forPattern("yyyyMMdd")
        // Today's date printed as a yyyyMMdd number, the key the task table's done dates are
        // counted by.
        val doneDate = pattern.print(DateTime.now()).toInt()
        disposables.add(
            database.taskDao().countByDoneDate(doneDate)
                .subscribe({ count ->
                    dailyCount = count
                }, {})
        )
        // The theme's files come down with the content sync, so a finished sync sets a theme that has not loaded.
        disposables.add(
            ResourceSyncService.stateSubject
                .filter { it == State.Success && !(themeResourceSubject as BehaviorSubject).hasValue() }
                .subscribe { setTheme(preferenceManager.getLong("theme_gid", 1L)) }
        )
    }

    /**
     * Returns 0 before any coin value has been emitted.
     */
    fun getCoinAmount(): Int {
        return coinAmountSubject.value?.first ?: 0
    }

    fun setCharacterSkin(gid: Long) {
        // The gid is narrowed to Int for the analytics parameter.
        analyticsTools.logEvent("change_character_skin", Bundle().apply {
            putInt(
                "skin_id",
                gid.toInt()
            )
        })
        loadCharacterSkin(gid)
    }

    /**
     * If the loader or filter completes empty, nothing is emitted and the stored gid is left
     * unchanged.
     */
    private fun loadCharacterSkin(gid: Long) {
        disposables.add(
            Maybe.just(gid)
                .flatMap(CharacterSkinLoader(database))
                .flatMap(CharacterSkinFilter)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    characterSkinResourceSubject.onNext(it)
                    // Stores the gid of the loaded entity, not the requested one.
                    preferenceManager.putLong("character_skin_gid", it.entity.gid)
                }, {
                    Timber.e(it, "Failed to set character skin (gid = $gid")
                })
        )
    }

    @Throws(SettingThemeException::class)
    fun setTheme(gid: Long) {
        // Errors are logged inside the subscription, so a failed or empty load leaves the current
        // theme and the stored gid untouched.
        disposables.add(
            Maybe.just(gid)
                .flatMap(ThemeResourceLoader(database))
                .flatMap(ThemeAtlasLoader(context))
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // The gid is written only after the resources and atlas have loaded.
                    preferenceManager.putLong("theme_gid", gid)
                    themeResourceSubject.onNext(it)
                }, {
                    Timber.e(it, "Failed to set theme (gid = $gid")
                })
        )
    }

    /**
     * Writes through a new PreferenceManager built from the given context, not through the
     * injected one.
     */
    fun saveCoinAmount(context: Context, coin: Int, delta: Int = 0) {
        coinAmountSubject.onNext(Pair(coin, delta))
        PreferenceManager(context).putInt("coin_amount", coin)
    }

    fun saveWaterAmount(context: Context, waterAmount: Int) {
        waterAmountSubject.onNext(waterAmount)
        PreferenceManager(context).putInt("water_amount", waterAmount)
    }

    class SettingThemeException(gid: Long) : RuntimeException("Failed to set theme (gid = $gid")
}
