package us.pelvarex.android.drone.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A MutableLiveData for one-off events such as navigation: each value set is delivered once, to
 * the first active observer that gets it, and is not replayed to observers added later or to an
 * observer coming back after a configuration change. A value set while nobody observes is kept
 * pending and handed to the first observer added afterwards.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /** True from a setValue until that value has been handed to an observer. */
    private val pending = AtomicBoolean(false)

    /** The wrappers given to LiveData, keyed by the observer the caller passed in. */
    private val wrappers = HashMap<Observer<in T>, Observer<T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrap(observer))
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        // LiveData passes its own wrappers here when an owner is destroyed, the callers' observers
        // when they remove them.
        val wrapper = wrappers.remove(observer)
        if (wrapper != null) {
            super.removeObserver(wrapper)
            return
        }
        wrappers.entries.removeAll { it.value === observer }
        super.removeObserver(observer)
    }

    /** postValue ends up here on the main thread, so posted values are delivered once too. */
    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    private fun wrap(observer: Observer<in T>): Observer<T> =
        wrappers.getOrPut(observer) {
            Observer { value ->
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value)
                }
            }
        }
}
