package app.core.base.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** A LiveData of one-shot events: each value set reaches the observers once, not again on re-subscription. */
class EventLiveData<T> : MutableLiveData<T>() {
    private var pending = false

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }
    }

    /**
     * Only setValue raises the flag. The replay a new subscription gets finds it cleared and is
     * dropped.
     */
    override fun setValue(value: T?) {
        pending = true
        super.setValue(value)
    }
}
