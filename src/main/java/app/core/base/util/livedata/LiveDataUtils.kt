package app.core.base.util.livedata

import androidx.lifecycle.MutableLiveData

/** Posts the LiveData's own value again, so observers see a change made in place. */
fun <T> postCurrentValue(liveData: MutableLiveData<T>) = liveData.postValue(liveData.value)
