package app.pythia

import com.apollographql.apollo.api.Error

/** A GraphQL answer: its data (null when the query failed) and the errors the server sent with it. */
class PythiaResponse<T>(val data: T?, val errors: List<Error>)
