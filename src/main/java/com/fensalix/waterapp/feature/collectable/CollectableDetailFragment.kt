/*
 * Shows a row of item cards over a blurred copy of the host screen, and handles choosing and
 * buying character skins and collectables. The companion's items and initPosition must be set
 * before the view is created, because onActivityCreated passes them to the card list.
 * ItemSelectionHandler routes card selection to updateChooseButton and purchase taps to
 * confirmPurchase. confirmPurchase builds an RxJava chain, against the local database when signed
 * out or the api when signed in, and the view model's events come back to the observer in
 * onActivityCreated. That observer dismisses the loading dialog, shows a toast or animates the
 * unlocked card. Views are found through findCachedView, whose cache is emptied when the view is
 * destroyed.
 */
package com.fensalix.waterapp.feature.collectable

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.mvvm.BaseFragment
import com.fensalix.waterapp.feature.collectable.character.CharacterView
import com.fensalix.waterapp.ui.LoadingDialogFragment

import java.util.Objects

import android.widget.Toast
import androidx.core.content.ContextCompat
import app.core.Analytics
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.observers.ConsumerSingleObserver
import app.core.CardAlphaListener
import app.core.CardAnimationEndListener
import app.core.CharacterSkinDao
import app.core.CharacterSkinQueryCallable
import app.core.CollectableSkinClickListener
import app.core.CoinUpdate
import app.core.CollectableCardAnimationListener
import app.core.CollectableDao
import app.core.CollectableQueryCallable
import app.core.EventParams
import app.core.FireworkLottieListener
import io.reactivex.internal.operators.single.SingleFlatMap
import app.core.Item
import app.core.LocalCollectableLoader
import app.core.LocalCollectablePurchase
import app.core.LocalSkinMapper
import app.core.LocalSkinPurchase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.single.SingleMap
import app.core.MarkSeenAction
import app.core.OfflinePurchaseSuccess
import app.core.OnlinePurchaseSuccess
import app.core.PurchaseErrorHandler
import app.core.PurchaseRequest
import app.core.RemoteCollectablePurchase
import app.core.RemoteCollectableUnlock
import app.core.RemoteSkinPurchase
import app.core.RemoteSkinUnlock
import io.reactivex.Single
import app.core.SessionManager
import app.core.ShineLottieListener
import app.core.observeIgnoreNull
import app.core.showConfirmDialog
import io.reactivex.Completable
import io.reactivex.exceptions.Exceptions
import io.reactivex.schedulers.Schedulers
import androidx.room.RoomSQLiteQuery
import jp.wasabeef.blurry.Blurry
import timber.log.Timber

class CollectableDetailFragment : BaseFragment() {

    /**
     * Built on first access by ViewModelInitializer, which fetches the view model from Koin with
     * this fragment as owner.
     */
    val viewModel: CollectableDetailViewModel by lazy(ViewModelInitializer(this, null, null))

    /**
     * Built once per fragment on first use through LoadingDialogFactory, so every purchase attempt
     * in this fragment shows and dismisses the same non-cancelable dialog.
     */
    private val loadingDialogFragment: LoadingDialogFragment by lazy(LoadingDialogFactory.instance)

    /**
     * Maps view ids to views found under the fragment root. findCachedView fills it lazily, and
     * both destroy hooks empty it so views from an old hierarchy are not returned later.
     */
    var viewCache: HashMap<Int, View?>? = null

    companion object {
        /**
         * Shared by all instances and never given a default, so reading it before it has been
         * assigned throws UninitializedPropertyAccessException.
         */
        lateinit var items: List<Item>

        /**
         * Index in items of the card shown first, passed to the card list in onActivityCreated.
         */
        var initPosition: Int = 0

        @Suppress("NAME_SHADOWING")
        fun popBackStack(fragment: CollectableDetailFragment) {
            // Closes this screen by popping the back stack. The !! throws if the fragment has no
            // fragment manager.
            fragment.fragmentManager!!.also { fragmentManager ->
                fragmentManager.popBackStack()
            }
        }

        /**
         * Gives companion code access to the private lazy dialog; the first call creates it.
         */
        fun getLoadingDialog(fragment: CollectableDetailFragment) = fragment.loadingDialogFragment

        /**
         * Runs for each newly selected card. It marks an unseen item as seen in the background and
         * shows the choose button only for unlocked skins, wired to CollectableSkinClickListener.
         * It also records the card in the current ReadCard analytics params.
         */
        @Suppress("NAME_SHADOWING")
        fun updateChooseButton(fragment: CollectableDetailFragment, item: Item) {
            if (!item.isSeen) {
                val viewModel = fragment.viewModel
                val markSeen = MarkSeenAction(viewModel, item)
                // Runs on the io scheduler with empty callbacks, so neither the result nor an
                // error reaches the UI.
                Completable.fromAction(markSeen).subscribeOn(Schedulers.io()).subscribe({}, {})
            }

            // Locations and collectables always hide the button, while a coin item leaves its
            // visibility as it was.
            val isLocation = item is Item.LocationItem
            if (isLocation) {
                (fragment.findCachedView(R.id.chooseMeBtn) as Button).visibility = View.GONE
            } else if (item is Item.CharacterSkinItem) {
                (fragment.findCachedView(R.id.chooseMeBtn) as Button).visibility = if (item.isUnlocked) View.VISIBLE else View.GONE
                (fragment.findCachedView(R.id.chooseMeBtn) as Button).setOnClickListener(CollectableSkinClickListener(fragment, item))
            } else if (item is Item.CollectableItem) {
                (fragment.findCachedView(R.id.chooseMeBtn) as Button).visibility = View.GONE
            }

            // Only when a ReadCard params object is current, this adds the kind word followed by
            // the gid. For example, a skin with gid 42 gives "skin42".
            EventParams.ReadCard.current?.also { params ->
                params.readSet.add(
                        StringBuilder().apply {
                            // Any Item subtype other than these four throws here, after the
                            // seen-marking and the button update have already run.
                            append(if (isLocation) "location" else if (item is Item.CharacterSkinItem) "skin" else if (item is Item.CollectableItem) "collectable" else if (item is Item.CoinItem) "coin" else throw NoWhenBranchMatchedException())
                            append(item.gid)
                        }.toString()
                )
            }
        }
    }

    /**
     * Shows a confirm dialog, then checks coins against the locally stored balance. If coins fall
     * short it posts Error. Signed-out users buy against the local database, and signed-in users
     * buy through the api only after a network check; if that check fails it posts Cost(0). Every
     * outcome reaches the UI as a view model event handled in onActivityCreated.
     */
    fun confirmPurchase(item: Item) {
        // Only skins and collectables have a price, so any other item throws before the dialog
        // appears. The price is formatted into the dialog text.
        val price = if (item is Item.CharacterSkinItem) item.entity.price else if (item is Item.CollectableItem) item.entity.price else throw IllegalAccessError()
        showConfirmDialog(
                content = getString(R.string.alert_purchase_confirm_title, price),
                posBtnTxt = getString(R.string.common_btn_confirm),
                neutralButtonText = getString(R.string.dialog_cancel),
                onSecondaryClick = {
                    loadingDialogFragment.showOnce(fragmentManager!!, null)
                    val isSkin = item is Item.CharacterSkinItem
                    val hasEnoughCoins = if (isSkin) {
                        val skinPrice = (item as Item.CharacterSkinItem).entity.price
                        // The local balance is used even for signed-in users. For example, a
                        // balance of 120 against a price of 150 fails, and no query or request is
                        // made.
                        viewModel.gamePropertyManager.getCoinAmount() >= skinPrice
                    } else {
                        if (item !is Item.CollectableItem) {
                            throw IllegalAccessException()
                        }
                        val collectablePrice = item.entity.price
                        viewModel.gamePropertyManager.getCoinAmount() >= collectablePrice
                    }
                    if (!hasEnoughCoins) {
                        Timber.d("Coin is not enough (checked by local data")
                        // The Error handler dismisses the loading dialog that was just shown and
                        // shows the generic purchase error toast.
                        viewModel.mutableEvents.postValue(CollectableDetailViewModel.Event.Error)
                    } else if (!SessionManager.isLoggedIn()) {
                        // Signed out: the purchase is done against the local database only
                        val disposables = viewModel.disposables
                                                val context = viewModel.context
                        val database = viewModel.database
                        val gamePropertyManager = viewModel.gamePropertyManager
                        val purchase: Single<*> = if (isSkin) {
                            val dao = database.characterSkinDao() as CharacterSkinDao
                            val gid = item.gid
                            val query = RoomSQLiteQuery.acquire("SELECT * FROM characterskin WHERE characterskin_gid = ?", 1)
                            query.bindLong(1, gid)
                            // The skin row is read by gid through a one-argument Room query,
                            // mapped by LocalSkinMapper and then passed to LocalSkinPurchase.
                            val skin = SingleMap(SingleFromCallable(CharacterSkinQueryCallable(dao, query)), LocalSkinMapper(database, gamePropertyManager, context))
                            SingleFlatMap(skin, LocalSkinPurchase(database, item, context, gamePropertyManager))
                        } else {
                            if (item !is Item.CollectableItem) {
                                throw IllegalArgumentException("The item to purchase is not a character skin or collectable.")
                            }
                            val dao = database.collectableDao() as CollectableDao
                            val gid = item.gid
                            val query = RoomSQLiteQuery.acquire("SELECT * FROM collectable WHERE collectable_gid = ?", 1)
                            query.bindLong(1, gid)
                            val collectable = Single.fromCallable(CollectableQueryCallable(dao, query))
                            // Unlike the skin path, the loaded collectable goes through a flatMap
                            // step, LocalCollectableLoader, before LocalCollectablePurchase.
                            val loaded = SingleFlatMap(collectable, LocalCollectableLoader(database, gamePropertyManager, context))
                            SingleFlatMap(loaded, LocalCollectablePurchase(context, database, item, gamePropertyManager))
                        }
                        // The chain runs on the io scheduler, and observeOn below delivers success
                        // or error on the main thread.
                        val scheduled = purchase.subscribeOn(Schedulers.io())
                        val mainThread = AndroidSchedulers.mainThread()
                        val onSuccess = OfflinePurchaseSuccess(viewModel, item)
                        // The first argument is 0 on the signed-out path here and 1 on the
                        // signed-in path below.
                        val onError = PurchaseErrorHandler(0, viewModel)
                        // ConsumerSingleObserver is also a Disposable. Adding it to the view
                        // model's disposables lets a purchase still in flight be cancelled when
                        // they are cleared.
                        val observer = ConsumerSingleObserver(onSuccess, onError)
                        Objects.requireNonNull(observer, "observer is null")
                        // Follows RxJava's subscribe contract: a NullPointerException passes
                        // straight through, throwIfFatal rethrows fatal errors, and any other
                        // throwable is wrapped in a NullPointerException that keeps it as the
                        // cause.
                        try {
                            (scheduled as Single<Any>).observeOn(mainThread).subscribe(observer)
                        } catch (e: NullPointerException) {
                            throw e
                        } catch (e: Throwable) {
                            Exceptions.throwIfFatal(e)
                            val npe = NullPointerException("subscribeActual failed")
                            npe.initCause(e)
                            throw npe
                        }
                        disposables.add(observer)
                    } else if (!viewModel.checkNetwork(true)) {
                        // Cost(0) only dismisses the loading dialog, because the Cost handler
                        // shows a toast only for positive amounts.
                        viewModel.mutableEvents.postValue(CollectableDetailViewModel.Event.Cost(0))
                    } else {
                        // Signed in: sync first, then purchase through the api
                        val disposables = viewModel.disposables
                                                val context = viewModel.context
                        val api = viewModel.retrofitClient.api
                        val database = viewModel.database
                        val gamePropertyManager = viewModel.gamePropertyManager
                        val purchase: Single<*> = if (isSkin) {
                            // Waits for CollectableManager's sync, then runs PurchaseRequest,
                            // CoinUpdate, the unlock step and the purchase step in that order.
                            // Each flatMap starts only after the previous Single succeeds, and the
                            // first failure skips the rest and goes to PurchaseErrorHandler.
                            val synced = CollectableManager.INSTANCE.waitForSync(context)
                            val requested = SingleFlatMap(synced, PurchaseRequest(0, api, item))
                            val coinsUpdated = SingleFlatMap(requested, CoinUpdate(0, gamePropertyManager, context))
                            val unlocked = SingleFlatMap(coinsUpdated, RemoteSkinUnlock(api, item, context, database))
                            SingleFlatMap(unlocked, RemoteSkinPurchase(database, item, context, api, gamePropertyManager))
                        } else {
                            if (item !is Item.CollectableItem) {
                                throw IllegalArgumentException("The item to purchase is not a character skin or collectable.")
                            }
                            val synced = CollectableManager.INSTANCE.waitForSync(context)
                            // The same chain as for skins, with kind 1 for PurchaseRequest and
                            // CoinUpdate and the collectable variants of the unlock and purchase
                            // steps.
                            val requested = SingleFlatMap(synced, PurchaseRequest(1, api, item))
                            val coinsUpdated = SingleFlatMap(requested, CoinUpdate(1, gamePropertyManager, context))
                            val unlocked = SingleFlatMap(coinsUpdated, RemoteCollectableUnlock(api, item, context, database))
                            SingleFlatMap(unlocked, RemoteCollectablePurchase(context, api, database, item, gamePropertyManager))
                        }
                        val scheduled = purchase.subscribeOn(Schedulers.io())
                        val mainThread = AndroidSchedulers.mainThread()
                        val onSuccess = OnlinePurchaseSuccess(viewModel, item)
                        val onError = PurchaseErrorHandler(1, viewModel)
                        val observer = ConsumerSingleObserver(onSuccess, onError)
                        Objects.requireNonNull(observer, "observer is null")
                        try {
                            (scheduled as Single<Any>).observeOn(mainThread).subscribe(observer)
                        } catch (e: NullPointerException) {
                            throw e
                        } catch (e: Throwable) {
                            Exceptions.throwIfFatal(e)
                            val npe = NullPointerException("subscribeActual failed")
                            npe.initCause(e)
                            throw npe
                        }
                        disposables.add(observer)
                    }
                    Analytics.log(Analytics.PurchaseConfirmed.INSTANCE)
                }
        )
    }

    override fun onActivityCreated(bundle: Bundle?) {
        // By now the view exists, so findCachedView can find the card list that receives the
        // companion's items and start position.
        super.onActivityCreated(bundle)
        (findCachedView(R.id.itemCardRv) as ItemCardRecyclerView).cardAdapter.setItems(items)
        (findCachedView(R.id.itemCardRv) as ItemCardRecyclerView).setInitPosition(initPosition)
        (findCachedView(R.id.itemCardRv) as ItemCardRecyclerView).cardAdapter.notifyDataSetChanged()
        // Event kinds without a branch below are ignored.
        viewModel.events.observeIgnoreNull(this) { event ->
            @Suppress("NON_EXHAUSTIVE_WHEN")
            when (event) {
                is CollectableDetailViewModel.Event.Purchased -> {
                    // Each handled event first dismisses the loading dialog shown by
                    // confirmPurchase.
                    getLoadingDialog(this).dismissIfShown()

                    val purchased = event.item
                    when (purchased) {
                        is Item.CharacterSkinItem -> {
                            // Setting the flag in memory makes updateChooseButton show the choose
                            // button for this skin. For a collectable the button stays hidden.
                            purchased.entity.isUnlocked = true
                            updateChooseButton(this, event.item)
                        }
                        is Item.CollectableItem -> {
                            purchased.entity.isUnlocked = true
                            updateChooseButton(this, event.item)
                        }
                    }

                    // Perform Animations
                    val itemCardRv = findCachedView(R.id.itemCardRv) as ItemCardRecyclerView
                    // The card animated is the one at the list's current position.
                    val currentPosition = (findCachedView(R.id.itemCardRv) as ItemCardRecyclerView).currentPosition
                    val currentCv = itemCardRv.layoutManager!!.findViewByPosition(currentPosition) as CollectableCardView
                    currentCv.apply {
                        val shineLottie = findCachedView(R.id.collectableCardShineLottie) as LottieAnimationView
                        shineLottie.addAnimatorListener(ShineLottieListener(currentCv))
                        // lottieAnimationViews and animators belong to the card. Every entry in
                        // them is started below, including any added before this event.
                        lottieAnimationViews += findCachedView(R.id.collectableCardShineLottie) as LottieAnimationView
                        val fireworkLottie = findCachedView(R.id.collectableCardFireworkLottie) as LottieAnimationView
                        fireworkLottie.addAnimatorListener(FireworkLottieListener(currentCv))
                        lottieAnimationViews += findCachedView(R.id.collectableCardFireworkLottie) as LottieAnimationView
                        (findCachedView(R.id.lockedTxt) as TextView).visibility = View.GONE
                        (findCachedView(R.id.collectableCardPurchaseBtn) as Button).visibility = View.GONE
                        (findCachedView(R.id.collectableCardHighlightTxt) as TextView).visibility = View.VISIBLE
                        (findCachedView(R.id.collectableCardDescriptionTxt) as TextView).visibility = View.VISIBLE

                        // Animates a colour from gray_20 to white_fe over 500 ms. Each frame goes
                        // to CollectableCardAnimationListener and the end goes to
                        // CardAnimationEndListener.
                        animators += ValueAnimator.ofArgb(ContextCompat.getColor(context!!, R.color.gray_20), ContextCompat.getColor(context!!, R.color.white_fe)).apply {
                            duration = 500
                            addUpdateListener(CollectableCardAnimationListener(this, currentCv))
                            addListener(CardAnimationEndListener(currentCv))
                        }
                        // Fades the character from its current alpha to fully opaque, for example
                        // from 0.3 to 1.0. No duration is set, so ValueAnimator's default of 300
                        // ms applies.
                        animators += ValueAnimator.ofFloat((findCachedView(R.id.collectableCardCharacterView) as CharacterView).alpha, 1.0f).apply {
                            addUpdateListener(CardAlphaListener(currentCv))
                        }
                        lottieAnimationViews.forEach {
                            it.playAnimation()
                        }
                        animators.forEach {
                            it.start()
                        }
                    }

                    // Logged after the unlock animations have started.
                    Analytics.log(Analytics.PurchaseSucceeded.INSTANCE)
                }

                is CollectableDetailViewModel.Event.Error -> {
                    getLoadingDialog(this).dismissIfShown()

                    Toast.makeText(context!!, R.string.inventory_free_purchase_error_toast, Toast.LENGTH_SHORT).show()
                }

                is CollectableDetailViewModel.Event.Cost -> {
                    getLoadingDialog(this).dismissIfShown()

                    // Zero or negative amounts produce no toast, as with the Cost(0) posted when
                    // offline. A positive amount, such as 30, is formatted into the
                    // not-enough-coins message.
                    event.coins.takeIf { it > 0 }?.also { coin ->
                        Toast.makeText(context!!, getString(R.string.inventory_not_enough_coins_toast, coin), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        // Shows noNetworkDialog each time true is emitted; false does nothing.
        viewModel.showNetworkIssue.observeIgnoreNull(this) { show ->
            if (show) noNetworkDialog.show(fragmentManager!!, null)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Analytics.log(Analytics.DetailOpened.INSTANCE)
    }

    /**
     * The local value named inflater holds the inflated root view. The backdrop blur, a
     * click-to-close handler on the root layout and the card list callbacks are set here, before
     * onActivityCreated fills the list.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val inflater = inflater.inflate(R.layout.fragment_collectable_detail, group, false)
        val context = inflater.context!!
        // Blurred copy of the host activity's view as the backdrop: radius 10 and sampling 2, plus
        // an overlay colour. Captures a view in the host activity; the !! throws if the fragment has
        // no activity.
        val blurIv = inflater.findViewById<ImageView>(R.id.blurIv)!!
        // Blurs the host activity's locationRootLo view asynchronously into blurIv, with radius
        // 10, sampling 2 and a translucent dark overlay.
        Blurry.with(context).radius(10).sampling(2).color(Color.parseColor("#66000000")).async()
                .capture(activity!!.findViewById<View>(R.id.locationRootLo)).into(blurIv)
        inflater.findViewById<ConstraintLayout>(R.id.rootLo)!!.setOnClickListener {
            popBackStack(this)
        }
        inflater.findViewById<ItemCardRecyclerView>(R.id.itemCardRv)!!.run {
            // Kind 0 sends a newly selected card to updateChooseButton, and kind 1 sends the
            // adapter's item callback to confirmPurchase.
            setOnSelectedListener(ItemSelectionHandler(0, this@CollectableDetailFragment))
            cardAdapter.onItemSelected = ItemSelectionHandler(1, this@CollectableDetailFragment)
            // This only leaves the screen; it does not start a purchase.
            cardAdapter.onPurchase = {
                popBackStack(this@CollectableDetailFragment)
            }
        }
        return inflater
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Analytics.log(Analytics.DetailClosed.INSTANCE)
        // Emptying the cache here keeps views from the destroyed hierarchy from being returned
        // after the view is recreated.
        viewCache?.clear()
    }

    override fun onViewDestroyed() {
        // Empties the cache in this hook too, in addition to onDestroyView.
        viewCache?.clear()
    }

    // Looks views up by id once and keeps them until the cache is cleared
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null entry, stored when an earlier lookup found nothing, is looked up again rather
        // than treated as cached.
        var cached = viewCache!![id]
        if (cached == null) {
            // When there is no view, before onCreateView returns or after destruction, this
            // returns null and caches nothing.
            val root = view ?: return null
            cached = root.findViewById(id)
            viewCache!![id] = cached
        }
        return cached
    }
}
