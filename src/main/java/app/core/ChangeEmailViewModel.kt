package app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * State of an e-mail change that ChangeEmailDialog observes; ChangeEmailClickListener sends the request.
 */
class ChangeEmailViewModel : NetworkAwareViewModel() {
    @JvmField
    val state = MutableLiveData<State>()

    @JvmField
    val result: LiveData<State> = state

    sealed class State {
        object Loading : State()
        object Finished : State()
        class Failure(@JvmField val code: Int) : State()
    }
}
