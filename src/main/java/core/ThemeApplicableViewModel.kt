/*
 * Starts the load in init, so it runs once per view model: themes are read on an io thread and the
 * whole list is posted to uiState at the end.
 */
package core

import androidx.lifecycle.MutableLiveData
import app.core.BaseViewModel
import app.core.Resource
import com.fensalix.waterapp.data.db.WaterDoDatabase
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject
import org.koin.core.KoinComponent
import timber.log.Timber

/** The themes that became applicable, loaded from the database in the order of their gids. */
class ThemeApplicableViewModel(themeGids: LongArray) : BaseViewModel(), KoinComponent {
    val database: WaterDoDatabase by inject()
    @JvmField
    val uiState = MutableLiveData<List<Resource.ThemeResource>>()
    private val disposables = CompositeDisposable()

    init {
        // concatMapMaybe keeps gid order and drops any gid whose lookup finds nothing; an empty
        // array posts an empty list, and an error is logged with nothing posted.
        disposables.add(
            Observable.fromIterable(themeGids.toList())
                .concatMapMaybe { gid -> database.themeDao().getTheme(gid) }
                .map { Resource.ThemeResource(it) }
                .toList()
                .subscribeOn(Schedulers.io())
                .subscribe({ uiState.postValue(it) }, { Timber.e(it) })
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
