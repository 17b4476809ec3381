/*
 * Sends the rename for the current session user on an IO thread and handles the reply on the main
 * thread. loading turns true before the call and false after either outcome. On success, the name
 * the server returns is saved under "user_name". The session is then logged in again with a User
 * that has the same id, token, e-mail and support hash.
 */
package app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fensalix.waterapp.api.model.UserUpdateRestModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * Renames the signed-in user on the server, then stores the name and hands the session the renamed user.
 */
class ChangeNameViewModel : NetworkAwareViewModel() {
    private val mutableLoading = MutableLiveData<Boolean>()

    @JvmField
    val loading: LiveData<Boolean> = mutableLoading

    fun changeName(name: String) {
        // The user read here supplies every field except the name for the new User built on
        // success.
        val user = SessionManager.getUser()
        mutableLoading.value = true
        compositeDisposable.add(
            arguments.retrofitClient.api.updateUser(user.userId, UserUpdateRestModel(name, null, Locale.getDefault().toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Saves the name from the server's reply, not the argument that was sent.
                    arguments.preferenceManager.putString("user_name", it.name)
                    SessionManager.login(SessionManager.INSTANCE, User(user.userId, user.token, it.name, user.email, user.supportHash))
                    mutableLoading.value = false
                }, {
                    mutableLoading.value = false
                    // On failure nothing is stored; checkConnectivity(true) from the base view
                    // model handles the error.
                    checkConnectivity(true)
                })
        )
    }
}
