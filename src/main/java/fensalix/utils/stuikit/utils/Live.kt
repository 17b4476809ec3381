package fensalix.utils.stuikit.utils

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.subjects.PublishSubject

/**
 * You can pass in an [Observable], with the Activity/Fragment lifecycle aware, the [Live] class
 * will handle the subscription by itself, so you don't need to care about when to dispose it.
 * The subscription is disposed once the lifecycle owner is destroyed, and values are only
 * passed on while the owner is at least started.
 */
class Live<T>(@JvmField val lifecycleOwner: LifecycleOwner) : LifecycleObserver {

    @JvmField
    val subject: PublishSubject<T> = PublishSubject.create()
    @JvmField
    var disposable: LambdaObserver<T>? = null
    @JvmField
    var lastValue: T? = null

    @JvmField
    var started = false
    @JvmField
    var version = -1
    @JvmField
    var dispatchedVersion = -1

    /**
     * Must be called on the [Looper.getMainLooper] thread.
     *
     * @param hw the [Observable] to bind to the lifecycle.
     */
    fun bindLifecycle(
        hw: Observable<T>
    ): ObservableSource<T> {
        assertMainThread()

        // On a destroyed owner hw is never subscribed and an empty source is returned.
        return if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            lifecycleOwner.lifecycle.addObserver(this)

            val observer = LambdaObserver<T>(
                Consumer { assertMainThread(); version++; lastValue = it; dispatchIfStarted() },
                Consumer { assertMainThread(); subject.onError(it) },
                Action { assertMainThread() },
                Functions.emptyConsumer()
            )
            hw.subscribe(observer)
            // Kept so the upstream can be disposed when the owner is destroyed.
            disposable = observer

            subject.doOnDispose { observer.dispose() }
        } else {
            Observable.empty()
        }
    }

    fun assertMainThread() {
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            throw IllegalStateException("You should not use the Live Transformer at a background thread.")
        }
    }

    fun dispatchIfStarted() {
        if (started &&
            lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        ) {
            // Both counters start at -1, so nothing goes out until version is raised; each version
            // is sent at most once.
            if (dispatchedVersion >= version) {
                return
            }

            dispatchedVersion = version
            // only emit while the subject has not completed
            if (!subject.hasComplete()) {
                // A null lastValue sends nothing, yet its version still counts as dispatched.
                lastValue?.let { subject.onNext(it) }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onStateChange() {
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            disposable?.let { if (!it.isDisposed) it.dispose() }
            // Skipped if the subject already completed normally, so completion is not signalled
            // twice.
            if (!subject.hasComplete()) {
                subject.onComplete()
            }
            lifecycleOwner.lifecycle.removeObserver(this)
        } else {
            val isStarted = lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            // Only crossing the STARTED boundary acts; repeated events on the same side do
            // nothing.
            if (isStarted != started) {
                started = isStarted
                // After a drop below STARTED this returns at once because started is now false.
                dispatchIfStarted()
            }
        }
    }
}
