package com.fensalix.waterapp.feature.questionnaire

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.BaseViewModel
import app.core.PreferenceManager
import app.core.Resource2

/**
 * Ends the 2019 questionnaire: marks it done (questionnaire_state -1) and tells the page to close.
 */
class QuestionnaireViewModel(private val preferenceManager: PreferenceManager) : BaseViewModel() {

    enum class State { Finished }

    private val _exitEvent = MutableLiveData<Resource2<State>>()

    @JvmField
    val exitEvent: LiveData<Resource2<State>> = _exitEvent

    fun finishSurvey() {
        preferenceManager.putInt("questionnaire_state", -1)
        _exitEvent.value = Resource2(State.Finished)
    }
}
