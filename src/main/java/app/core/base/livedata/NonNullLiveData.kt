package app.core.base.livedata

import androidx.lifecycle.MutableLiveData

/** A MutableLiveData that always holds a value, starting with [initial]. */
class NonNullLiveData<T : Any>(initial: T) : MutableLiveData<T>(initial) {
    /**
     * Throws NullPointerException if null was ever set or posted.
     */
    override fun getValue(): T = super.getValue()!!
}
