package app.core

import androidx.lifecycle.Observer

/**
 * A LiveData observer that hands on only values that are not null.
 */
class NullSafeObserver<T>(private val onChanged: (T) -> Unit) : Observer<T?> {
    override fun onChanged(value: T?) {
        if (value != null) {
            onChanged.invoke(value)
        }
    }
}
