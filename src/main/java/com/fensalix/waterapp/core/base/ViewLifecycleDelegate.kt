/*
 * Property delegate that holds a fragment value and clears it when the fragment's view lifecycle
 * reaches the given event, so nothing tied to the view outlives it. It follows each new view
 * lifecycle owner from viewLifecycleOwnerLiveData and moves its observer from the old owner to the
 * new one.
 */
package com.fensalix.waterapp.core.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ViewLifecycleDelegate<T>(
    fragment: Fragment,
    private val triggerEvent: Lifecycle.Event
) : ReadWriteProperty<Fragment, T>, LifecycleObserver {
    private var value: T? = null
    private var lifecycleOwner: LifecycleOwner? = null

    init {
        fragment.viewLifecycleOwnerLiveData.observe(
            fragment,
            Observer {
                // Detaching from the previous view lifecycle first stops one delegate from getting
                // events from two views.
                lifecycleOwner?.lifecycle?.removeObserver(this)

                lifecycleOwner = it?.apply {
                    lifecycle.addObserver(this@ViewLifecycleDelegate)
                }
            }
        )
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // Throws if read before a set, or after the trigger event has cleared the value.
        return value!!
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onDestroy(
        lifecycleOwner: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // ON_ANY delivers every event, and only the configured one clears the value; with
        // ON_DESTROY, for example, ON_STOP leaves it in place.
        if (event == triggerEvent) {
            value = null
        }
    }
}
