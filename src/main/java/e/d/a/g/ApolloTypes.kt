package e.d.a.g

/** An Apollo query, as the coroutine client takes it. */
typealias m = com.apollographql.apollo.api.Query<*, *, *>

/** An Apollo response. */
typealias n = com.apollographql.apollo.api.Response<*>

/** An optional GraphQL input: [defined] false leaves the field out of the request. */
class i<V>(@JvmField val value: V?, @JvmField val defined: Boolean)
