package e.d.a

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query

/** The Apollo client the coroutine calls run on: a() makes the call of a query. */
class b(private val client: ApolloClient) {
    @Suppress("UNCHECKED_CAST")
    fun a(request: Query<*, *, *>): c = c(client.query(request as Query<Operation.Data, Operation.Data, Operation.Variables>) as ApolloCall<Any>)
}

/** One Apollo call: b() enqueues it with the callback, cancel() drops it. */
class c(private val call: ApolloCall<Any>) {
    fun b(callback: ApolloCall.Callback<Any>) = call.enqueue(callback)

    fun cancel() = call.cancel()
}
