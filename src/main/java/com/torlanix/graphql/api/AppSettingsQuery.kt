/*
 * Fetches the app settings of one shop and maps them into AppSettings, a flat holder of nullable
 * strings and booleans. The shop id travels through ShopIdVariables. responseFieldMapper() reads
 * the appSettings object, AppSettings.read() fills its seven fields by position, and marshaller()
 * writes them back in the same order.
 */
package com.torlanix.graphql.api

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

/** The shop's app settings: CDN domain, shop flags, official and mobile URLs, and switches. */
class AppSettingsQuery(val shopId: Int) : PlainQuery<AppSettingsQuery.Data>(DOCUMENT, "AppSettings") {

    /**
     * Built once per query, so a query object always sends the shop id it was made with.
     */
    private val variables = ShopIdVariables(shopId)

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        // A null or missing appSettings object gives Data(null).
        override fun map(responseReader: ResponseReader): Data =
            Data(responseReader.readObject(APP_SETTINGS) { AppSettings.read(it) })
    }

    data class Data(val appSettings: AppSettings?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeObject(APP_SETTINGS, appSettings?.marshaller())
            }
        }
    }

    data class AppSettings(
        val cdnDomain: String?,
        val primaryShopFlag: Boolean?,
        val secondaryShopFlag: Boolean?,
        val officialUrl: String?,
        val mobileDomain: String?,
        val isFBFanPageWebView: Boolean?,
        val isAntiFraud: Boolean?
    ) {
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(FIELDS[0], cdnDomain)
                writer.writeBoolean(FIELDS[1], primaryShopFlag)
                writer.writeBoolean(FIELDS[2], secondaryShopFlag)
                writer.writeString(FIELDS[3], officialUrl)
                writer.writeString(FIELDS[4], mobileDomain)
                writer.writeBoolean(FIELDS[5], isFBFanPageWebView)
                writer.writeBoolean(FIELDS[6], isAntiFraud)
            }
        }

        companion object {
            /**
             * Every field is optional, so an absent setting reads as null. read() and marshaller()
             * depend on this order of seven entries, from cdnDomain to isAntiFraud.
             */
            private val FIELDS = arrayOf(
                ResponseField.forString("cdnDomain", "cdnDomain", null, true, null),
                ResponseField.forBoolean("primaryShopFlag", "primaryShopFlag", null, true, null),
                ResponseField.forBoolean("secondaryShopFlag", "secondaryShopFlag", null, true, null),
                ResponseField.forString("officialUrl", "officialUrl", null, true, null),
                ResponseField.forString("mobileDomain", "mobileDomain", null, true, null),
                ResponseField.forBoolean("isFBFanPageWebView", "isFBFanPageWebView", null, true, null),
                ResponseField.forBoolean("isAntiFraud", "isAntiFraud", null, true, null)
            )

            fun read(reader: ResponseReader) = AppSettings(
                reader.readString(FIELDS[0]),
                reader.readBoolean(FIELDS[1]),
                reader.readBoolean(FIELDS[2]),
                reader.readString(FIELDS[3]),
                reader.readString(FIELDS[4]),
                reader.readBoolean(FIELDS[5]),
                reader.readBoolean(FIELDS[6])
            )
        }
    }

    companion object {
        /**
         * Selects exactly the seven fields listed in FIELDS, with no __typename. A field added
         * here needs a property, a FIELDS entry and matching lines in read() and marshaller().
         */
        const val DOCUMENT = """
            query AppSettings(${'$'}shopId: Int!) {
              appSettings(shopId: ${'$'}shopId) {
                cdnDomain
                primaryShopFlag
                secondaryShopFlag
                officialUrl
                mobileDomain
                isFBFanPageWebView
                isAntiFraud
              }
            }
        """

        /**
         * The argument map marks shopId as a reference to the query variable of the same name
         * (kind Variable). This lets Apollo resolve the field's argument from the query's
         * variables, for instance when it names the field in its normalized cache.
         */
        private val APP_SETTINGS = ResponseField.forObject(
            "appSettings", "appSettings",
            mapOf("shopId" to mapOf("kind" to "Variable", ResponseField.VARIABLE_NAME_KEY to "shopId")),
            true, null
        )
    }
}
