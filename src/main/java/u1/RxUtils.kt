package u1

import app.shared.util.helper.AppHelper
import io.reactivex.FlowableTransformer

/** Runs a call on the IO scheduler and delivers it on the main thread. */
object RxUtils {
    /**
     * Use with compose(); the threading comes from AppHelper.applySchedulers.
     */
    @JvmStatic
    fun <T> schedulersHandling(): FlowableTransformer<T, T> = FlowableTransformer { AppHelper.applySchedulers(it) }
}
