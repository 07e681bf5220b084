package r3

import diagnostics.ErrorReporter
import io.reactivex.subscribers.DisposableSubscriber

/** A subscriber that only needs onNext: errors are reported, completion needs nothing. */
abstract class ResultSubscriber<T> : DisposableSubscriber<T>() {
    override fun onError(t: Throwable) {
        ErrorReporter.logError(t)
    }

    override fun onComplete() {}
}
