package app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * State of a password change that ChangePasswordDialog observes; ChangePasswordClickListener sends the request.
 */
class ChangePasswordViewModel : NetworkAwareViewModel() {
    @JvmField
    val state = MutableLiveData<State>()

    @JvmField
    val loading: LiveData<State> = state

    sealed class State {
        object Loading : State()
        object Success : State()

        /** type 1 is a wrong old password; code is the server's answer. */
        class Failure(@JvmField val type: Int, @JvmField val code: Int) : State()
    }
}
