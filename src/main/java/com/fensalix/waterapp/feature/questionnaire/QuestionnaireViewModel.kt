/*
 * finishSurvey is the only action here. It writes the preference first and then sets the exit
 * event, so the stored state is in place by the time the page reacts.
 */
package com.fensalix.waterapp.feature.questionnaire

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.BaseViewModel
import app.core.OneTimeEvent
import app.core.PreferenceManager

/**
 * Ends the 2019 questionnaire: marks it done (questionnaire_state -1) and tells the page to close.
 */
class QuestionnaireViewModel(private val preferenceManager: PreferenceManager) : BaseViewModel() {

    enum class State { Finished }

    private val _exitEvent = MutableLiveData<OneTimeEvent<State>>()

    @JvmField
    val exitEvent: LiveData<OneTimeEvent<State>> = _exitEvent

    fun finishSurvey() {
        preferenceManager.putInt("questionnaire_state", -1)
        // setValue rather than postValue, so finishSurvey must run on the main thread, and active
        // observers get the event immediately.
        _exitEvent.value = OneTimeEvent(State.Finished)
    }
}
