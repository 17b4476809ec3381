/*
 * Base ViewModel that takes its dependencies from one ViewModelArguments bundle, resolved from
 * Koin's global context when none is passed. At construction it subscribes to getPremiumStatus()
 * and posts each emitted value into connectivityLive; compositeDisposable holds that subscription
 * until onCleared disposes it. checkConnectivity reads the current network state and drives
 * noConnectionLive.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.feature.game.GamePropertyManager
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.context.GlobalContext
import org.koin.core.KoinComponent

abstract class NetworkAwareViewModel @JvmOverloads constructor(
    @JvmField val arguments: ViewModelArguments = GlobalContext.get().koin.get()
) : BaseViewModel(),
    KoinComponent {

    /**
     * Lazy, yet created during construction, since the init block adds to it.
     */
    private val compositeDisposableDelegate = lazy { CompositeDisposable() }

    val compositeDisposable: CompositeDisposable
        get() = compositeDisposableDelegate.value

    val noConnectionLive = MutableLiveData<Boolean>()
    val connectivityLive = MutableLiveData<Boolean>()

    init {
        compositeDisposable.add(
            arguments.productManager.getPremiumStatus().subscribe(
                { connectivityLive.postValue(it) },
                { it.printStackTrace() }
            )
        )
    }

    override fun onCleared() {
        compositeDisposable.dispose()
    }

    // check current internet connection
    fun checkConnectivity(isConnected: Boolean): Boolean {
        val connectivityManager = arguments.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connected = connectivityManager.activeNetworkInfo != null
        // Example: no network with isConnected true sets true; no network with isConnected false
        // leaves noConnectionLive unchanged; any network resets it to null.
        when {
            connected.not() && isConnected -> {
                noConnectionLive.value = true

            }
            connected -> {
                noConnectionLive.value = null
            }
        }
        return connected
    }

    fun isLoggedIn(): Boolean {
        return SessionManager.isLoggedIn()
    }

    data class ViewModelArguments(
        val context: Context,
        val preferenceManager: PreferenceManager,
        val database: WaterDoDatabase,
        val taskOperator: TaskRepository,
        val retrofitClient: RetrofitClient,
        val gamePropertyManager: GamePropertyManager,
        val settings: AppSettings,
        val productManager: PremiumPurchaseManager,
        val analyticsTools: CompositeAnalyticsTool
    )
}
