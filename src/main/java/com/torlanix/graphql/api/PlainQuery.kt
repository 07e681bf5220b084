/*
 * Supplies the Query plumbing shared by the hand-written queries. Each subclass passes its
 * document text and operation name, and adds its own variables and response mapper. The document
 * is minified once at construction and then serves both as the text that is sent and as the source
 * of the operation id. Parsing and request bodies are delegated to Apollo's
 * SimpleOperationResponseParser and OperationRequestBodyComposer, and the overloads all lead into
 * one implementation each.
 */
package com.torlanix.graphql.api

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

/** The part every hand-written query shares: its document, name and id, and Apollo's own parser and body composer. */
abstract class PlainQuery<D : Operation.Data>(document: String, private val operationName: String) :
    Query<D, D, Operation.Variables> {

    private val document: String = QueryDocumentMinifier.minify(document)
    private val name = object : OperationName {
        override fun name(): String = operationName
    }

    override fun queryDocument(): String = document

    /**
     * The id is the hex SHA-256 of the minified document's UTF-8 bytes, recomputed on each call,
     * so any change to the minified text gives a new id.
     */
    override fun operationId(): String = document.encodeUtf8().sha256().hex()

    override fun name(): OperationName = name

    /**
     * Data and wrapped data are the same type D, so the data passes through unchanged.
     */
    override fun wrapData(data: D?): D? = data

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<D> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<D> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<D> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<D> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * Defaults: automatic persisted queries are off and the document text is included.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        composeRequestBody(false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
}

/** The variables of a query that takes the shop id alone. */
class ShopIdVariables(private val shopId: Int) : Operation.Variables() {
    /**
     * valueMap() and the marshaller carry the same single key, matching the $shopId variable of
     * the queries that use this class.
     */
    override fun valueMap(): Map<String, Any?> = mapOf("shopId" to shopId)

    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            writer.writeInt("shopId", shopId)
        }
    }
}
