package com.fensalix.waterapp.feature.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.NetworkAwareViewModel
import com.fensalix.waterapp.api.model.EmailRestModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Password recovery: asks the server to mail a reset code to an address, which the reset then uses.
 * sendResult carries loading, resetResult that a code was sent, stateEvents the messages to show.
 */
class ForgetPasswordViewModel : NetworkAwareViewModel() {
    /** The address the last code was requested for. */
    @JvmField
    var email: String? = null

    @JvmField
    val loading = MutableLiveData<app.core.Event<Boolean>>()

    @JvmField
    val codeSent = MutableLiveData<app.core.Event<Boolean>>()

    @JvmField
    val events = MutableLiveData<app.core.Event<Event>>()

    @JvmField
    val sendResult: LiveData<app.core.Event<Boolean>> = loading

    @JvmField
    val resetResult: LiveData<app.core.Event<Boolean>> = codeSent

    @JvmField
    val stateEvents: LiveData<app.core.Event<Event>> = events

    fun requestResetToken(email: String) {
        this.email = email
        compositeDisposable.add(
            arguments.retrofitClient.api.requestPasswordReset(EmailRestModel(email))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loading.value = app.core.Event(true) }
                .doFinally { loading.value = app.core.Event(false) }
                .subscribe({ codeSent.value = app.core.Event(true) }, { events.value = app.core.Event(Event.EmailNotFound) })
        )
    }

    sealed class Event {
        object MissingEmail : Event()
        object PasswordMismatch : Event()
        object WeakPassword : Event()
        object EmailNotFound : Event()
        object WrongCode : Event()
        object PasswordReset : Event()
    }
}
