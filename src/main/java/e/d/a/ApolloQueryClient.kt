package e.d.a

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query

/** The Apollo client the coroutine calls run on: query() makes the call of a query. */
class ApolloQueryClient(private val client: ApolloClient) {
    /**
     * The cast lets every query share ApolloCall<Any>, so response data arrives typed as Any.
     */
    @Suppress("UNCHECKED_CAST")
    fun query(request: Query<*, *, *>): ApolloQueryCall = ApolloQueryCall(client.query(request as Query<Operation.Data, Operation.Data, Operation.Variables>) as ApolloCall<Any>)
}

/** One Apollo call: enqueue() enqueues it with the callback, cancel() drops it. */
class ApolloQueryCall(private val call: ApolloCall<Any>) {
    fun enqueue(callback: ApolloCall.Callback<Any>) = call.enqueue(callback)

    fun cancel() = call.cancel()
}
