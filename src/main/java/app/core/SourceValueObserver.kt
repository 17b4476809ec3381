package app.core

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Sets each value of the source on the mediator.
 */
class SourceValueObserver<T>(private val target: MediatorLiveData<T>) : Observer<T> {
    override fun onChanged(value: T) {
        target.value = value
    }
}
