package com.fensalix.waterapp.feature.setting

import androidx.lifecycle.MutableLiveData
import app.core.NetworkAwareViewModel

/**
 * The first-day-of-week screen's model: once a new first day is set, dismissEvent asks the screen
 * to close.
 */
class FirstDayOfWeekViewModel : NetworkAwareViewModel() {
    @JvmField
    val dismissEvent = MutableLiveData<Boolean>()

    init {
        compositeDisposable.add(
            arguments.settings.firstDayOfWeekSubject.skip(1).subscribe { dismissEvent.value = true }
        )
    }
}
