package e.d.a.i

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import e.d.a.ApolloQueryCall
import kotlinx.coroutines.CompletableDeferred

/** Cancels the Apollo call when the deferred waiting for it is cancelled. */
class CancelCallOnCancel(private val call: ApolloQueryCall, private val deferred: CompletableDeferred<Response<*>>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // Runs on every completion, but only cancellation of the deferred cancels the call.
        if (deferred.isCancelled) call.cancel()
    }
}

/** Completes the deferred with the call's response, or with its failure. */
class DeferredCallback(private val deferred: CompletableDeferred<Response<*>>) : ApolloCall.Callback<Any>() {
    override fun onResponse(response: Response<Any>) {
        // After cancellation, complete returns false, so a late response is dropped.
        deferred.complete(response)
    }

    override fun onFailure(e: ApolloException) {
        deferred.completeExceptionally(e)
    }
}
