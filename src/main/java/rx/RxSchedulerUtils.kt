package rx

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxSchedulerUtils {
    /** Runs the request on the I/O threads and hands its results to the main thread. */
    @JvmStatic
    fun <T> applySchedulers(flowable: Flowable<T>): Flowable<T> =
        flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
