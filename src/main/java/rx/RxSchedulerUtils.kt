package rx

import app.shared.util.helper.AppHelper
import io.reactivex.Flowable

object RxSchedulerUtils {
    /** Runs the request on the I/O threads and hands its results to the main thread. */
    @JvmStatic
    fun <T> applySchedulers(flowable: Flowable<T>): Flowable<T> =
        AppHelper.applySchedulers(flowable)
}
