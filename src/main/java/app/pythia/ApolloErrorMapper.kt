package app.pythia

import com.apollographql.apollo.api.Error
import io.reactivex.functions.Function

/**
 * Hands a response's errors, with whatever data came along, to the handler, and passes the data
 * on; a response without data ends the stream with the server's error messages.
 */
class ApolloErrorMapper<T>(
    private val handler: ((responseMessages: List<Error>, body: T?) -> Unit)?,
) : Function<PythiaResponse<T>, T> {
    override fun apply(response: PythiaResponse<T>): T {
        // The handler sees errors even when data came along; it is not called when there are none.
        if (response.errors.isNotEmpty()) {
            handler?.invoke(response.errors, response.data)
        }
        // The thrown message is the server's error messages joined by ", ".
        return response.data ?: throw IllegalStateException(response.errors.joinToString { it.message })
    }
}
