package com.fensalix.waterapp.feature.collectable

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.BaseViewModel
import app.core.Item
import app.core.RetrofitClient
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.feature.game.GamePropertyManager
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.inject
import org.koin.core.KoinComponent

/**
 * State of the collectable detail screen: purchase events, the network check and the app services the purchase uses.
 */
class CollectableDetailViewModel : BaseViewModel(), KoinComponent {
    val context: Context by inject()
    val database: WaterDoDatabase by inject()
    val gamePropertyManager: GamePropertyManager by inject()
    val retrofitClient: RetrofitClient by inject()

    val disposables = CompositeDisposable()
    val mutableEvents = MutableLiveData<Event>()
    val events: LiveData<Event> = mutableEvents
    val showNetworkIssue = MutableLiveData<Boolean>()

    sealed class Event {
        class Purchased(val item: Item) : Event()
        object Error : Event()
        class Cost(val coins: Int) : Event()
    }

    /** True when a network is active; otherwise, when show is set, the network issue dialog is asked for. */
    fun checkNetwork(show: Boolean): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connected = manager.activeNetworkInfo != null
        if (!connected && show) {
            showNetworkIssue.postValue(true)
        }
        return connected
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
