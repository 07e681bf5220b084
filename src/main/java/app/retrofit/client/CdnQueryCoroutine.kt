/*
 * Runs one GraphQL query on the shared CDN Apollo client and suspends until its callback-based
 * call completes.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.retrofit.client

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

class CdnQueryCoroutine(val request: Query<*, *, *>) {
    suspend fun invoke(scope: CoroutineScope): Response<*>? {
        // Returns null without sending anything when no CDN client has been assigned.
        val client = TorlaNixApiClientCoroutines.cdnClient?: return null
        val call = client.query(request)

        // Wraps the enqueued call in a deferred and waits for its response.
        val deferred = CompletableDeferred<Response<*>>()
        // Registered before enqueue so the cancel handler is in place before the callback can
        // complete the deferred; this internal overload is why the file opts in.
        deferred.invokeOnCompletion(false, true, e.d.a.i.CancelCallOnCancel(call, deferred))
        call.enqueue(e.d.a.i.DeferredCallback(deferred))

        return deferred.await()
    }
}
