package app.base.lifecycle

import androidx.lifecycle.MutableLiveData

/** LiveData whose value may change inside (e.g. a list); notifyObserver re-posts it. */
class ObservableLiveData<T> : MutableLiveData<T>()
