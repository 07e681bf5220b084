package app.core

import com.apollographql.apollo.api.Response
import com.torlanix.data.model.openapp.AppNotificationData
import com.torlanix.graphql.api.AppStateQuery
import io.reactivex.functions.Function

/** Turns the AppState query reply into AppNotificationData; a reply without a state is an error. */
object AppStateMapper : Function<Response<AppStateQuery.Data>, AppNotificationData> {
    override fun apply(response: Response<AppStateQuery.Data>): AppNotificationData {
        // Throwing here reaches the Rx chain as onError; with no errors listed the message ends in
        // "null".
        val state = response.data?.appState
            ?: throw IllegalStateException("AppState: " + response.errors?.joinToString { it.message })
        return AppNotificationData(state.status, state.offlineMessage)
    }
}
