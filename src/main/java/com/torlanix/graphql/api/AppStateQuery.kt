/*
 * Asks for the app's state, which needs no variables, and maps the appState object into a status
 * string and an offline message. Both fields are optional, so either can come back null, and a
 * missing appState gives Data(null).
 */
package com.torlanix.graphql.api

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

/** Whether the shop's app is in service ("online") and, if not, the message to show. */
class AppStateQuery : PlainQuery<AppStateQuery.Data>(DOCUMENT, "AppState") {

    /**
     * Operation.EMPTY_VARIABLES is returned because the document declares no variables.
     */
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data =
            Data(responseReader.readObject(APP_STATE) { AppState.read(it) })
    }

    data class Data(val appState: AppState?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeObject(APP_STATE, appState?.marshaller())
            }
        }
    }

    /**
     * The strings are held as given; nothing here checks status against a set of values.
     */
    data class AppState(val status: String?, val offlineMessage: String?) {
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(FIELDS[0], status)
                writer.writeString(FIELDS[1], offlineMessage)
            }
        }

        companion object {
            /**
             * read() and marshaller() use index 0 for status and index 1 for offlineMessage.
             */
            private val FIELDS = arrayOf(
                ResponseField.forString("status", "status", null, true, null),
                ResponseField.forString("offlineMessage", "offlineMessage", null, true, null)
            )

            fun read(reader: ResponseReader) = AppState(reader.readString(FIELDS[0]), reader.readString(FIELDS[1]))
        }
    }

    companion object {
        const val DOCUMENT = """
            query AppState {
              appState {
                status
                offlineMessage
              }
            }
        """

        /**
         * Has no arguments, so this field is the same for every request.
         */
        private val APP_STATE = ResponseField.forObject("appState", "appState", null, true, null)
    }
}
