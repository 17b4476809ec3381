/*
 * stateData mirrors the premium status stream subscribed at construction. purchaseEvents and
 * viewEventData carry Event-wrapped outcomes, consumed by PremiumEventHandler and
 * PremiumViewEventHandler. restorePurchases asks the product manager to check the default product
 * and turns its three callbacks into RestoreEvents.
 */
package app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.koin.core.context.GlobalContext

/**
 * The premium screen's state: whether premium is unlocked, the purchase outcomes and the restore
 * outcomes, each event handled once.
 */
class PremiumViewModel : NetworkAwareViewModel() {
    /**
     * Resolved from Koin's global context when the view model is created, so a PurchaseManager
     * must already be registered by then.
     */
    @JvmField
    val purchaseManager: PurchaseManager = GlobalContext.get().koin.get()

    @JvmField
    val stateData = MutableLiveData<Boolean>()

    @JvmField
    val purchaseEvents = MutableLiveData<Event<PurchaseEvent>>()

    /**
     * The same object as purchaseEvents, typed as LiveData so observers cannot set values on it.
     */
    @JvmField
    val eventData: LiveData<Event<PurchaseEvent>> = purchaseEvents

    @JvmField
    val viewEventData = MutableLiveData<Event<RestoreEvent>>()

    /**
     * postValue is used because it is allowed from any thread. Errors are only printed, so
     * stateData keeps its last value, and the subscription is disposed with compositeDisposable.
     */
    init {
        compositeDisposable.add(
            arguments.productManager.getPremiumStatus().subscribe(
                { stateData.postValue(it) },
                { it.printStackTrace() }
            )
        )
    }

    /**
     * Looks the premium purchase up in the store again; with showResult the outcome is shown.
     */
    fun restorePurchases(showResult: Boolean) {
        // Products.DEFAULT is the product whose SKU is premium.
        arguments.productManager.checkPurchase(Products.DEFAULT, object : PurchaseManager.ResultListener {
            override fun onPurchaseRecorded(sku: String?, purchaseData: String?, purchaseSignature: String?) {
                // Without showResult none of the three outcomes posts anything, so a silent check
                // leaves viewEventData untouched.
                if (showResult) viewEventData.postNewEvent(RestoreEvent.Restored)
            }

            override fun onPurchaseInvalid(sku: String?) {
                if (showResult) viewEventData.postNewEvent(RestoreEvent.NotFound)
            }

            // A cleared purchase maps to Pending, which the handler shows as the processing
            // dialog.
            override fun onPurchaseCleared() {
                if (showResult) viewEventData.postNewEvent(RestoreEvent.Pending)
            }
        })
    }

    sealed class PurchaseEvent {
        object Purchased : PurchaseEvent()
        object Cancelled : PurchaseEvent()
        object Owned : PurchaseEvent()
        data class Failed(val message: String) : PurchaseEvent()
    }

    sealed class RestoreEvent {
        object Restored : RestoreEvent()
        object NotFound : RestoreEvent()
        object Pending : RestoreEvent()
    }
}
