/*
 * Fetches the brand identity of one shop, passing the shop id through ShopIdVariables, and maps
 * the brandIdentity object into three nullable strings. responseFieldMapper() reads the object,
 * BrandIdentity.read() takes its fields by index, and marshaller() writes them back in the same
 * order.
 */
package com.torlanix.graphql.api

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

/** The brand an O2O shop shows on its main screen: name, logo and family point code. */
class BrandIdentityQuery(val shopId: Int) : PlainQuery<BrandIdentityQuery.Data>(DOCUMENT, "BrandIdentity") {

    /**
     * One variables object per query, fixed to the constructor's shop id.
     */
    private val variables = ShopIdVariables(shopId)

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        // A null or missing brandIdentity gives Data(null).
        override fun map(responseReader: ResponseReader): Data =
            Data(responseReader.readObject(BRAND_IDENTITY) { BrandIdentity.read(it) })
    }

    data class Data(val brandIdentity: BrandIdentity?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeObject(BRAND_IDENTITY, brandIdentity?.marshaller())
            }
        }
    }

    data class BrandIdentity(val brandName: String?, val logoUrl: String?, val familyPointCode: String?) {
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(FIELDS[0], brandName)
                writer.writeString(FIELDS[1], logoUrl)
                writer.writeString(FIELDS[2], familyPointCode)
            }
        }

        companion object {
            /**
             * Index 0 is brandName, 1 is logoUrl and 2 is familyPointCode. All three are optional,
             * so absent values read as null.
             */
            private val FIELDS = arrayOf(
                ResponseField.forString("brandName", "brandName", null, true, null),
                ResponseField.forString("logoUrl", "logoUrl", null, true, null),
                ResponseField.forString("familyPointCode", "familyPointCode", null, true, null)
            )

            fun read(reader: ResponseReader) =
                BrandIdentity(reader.readString(FIELDS[0]), reader.readString(FIELDS[1]), reader.readString(FIELDS[2]))
        }
    }

    companion object {
        /**
         * The document asks for exactly these three fields, with no __typename.
         */
        const val DOCUMENT = """
            query BrandIdentity(${'$'}shopId: Int!) {
              brandIdentity(shopId: ${'$'}shopId) {
                brandName
                logoUrl
                familyPointCode
              }
            }
        """

        /**
         * Unlike the appSettings field in AppSettingsQuery, this field declares no argument map,
         * so the shopId argument is known only through the document and the variables.
         */
        private val BRAND_IDENTITY = ResponseField.forObject("brandIdentity", "brandIdentity", null, true, null)
    }
}
