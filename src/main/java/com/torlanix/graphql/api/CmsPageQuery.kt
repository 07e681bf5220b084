/*
 * Fetches one CMS page by shop id, page type and optional code, and maps it into a title plus a
 * list of CmsModule fragments. The document handed to PlainQuery is DOCUMENT with CmsModule's
 * fragment definition appended, so the ...CmsModule spread resolves and the operation id covers
 * both. responseFieldMapper() reads cmsPage, CmsPage.read() reads its fields, and each module is
 * built by CmsModule's reader constructor.
 */
package com.torlanix.graphql.api

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.torlanix.graphql.api.fragment.CmsModule

/** A CMS page of the shop (pageType index, custom or hidden, with the page's code): its title and modules. */
class CmsPageQuery(val shopId: Int, val pageType: String, val code: String?) :
    PlainQuery<CmsPageQuery.Data>(DOCUMENT + CmsModule.FRAGMENT_DEFINITION, "CmsPage") {

    /**
     * code may be null. It is still listed in valueMap() and written to the input writer under its
     * name, matching the nullable $code in DOCUMENT.
     */
    private val variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> = mapOf("shopId" to shopId, "pageType" to pageType, "code" to code)

        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                writer.writeInt("shopId", shopId)
                writer.writeString("pageType", pageType)
                writer.writeString("code", code)
            }
        }
    }

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        // A null or missing cmsPage gives Data(null).
        override fun map(responseReader: ResponseReader): Data =
            Data(responseReader.readObject(CMS_PAGE) { CmsPage.read(it) })
    }

    data class Data(val cmsPage: CmsPage?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(CMS_PAGE, cmsPage?.marshaller())
        }
    }

    data class CmsPage(val title: String?, val modules: List<CmsModule?>?) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
            writer.writeString(FIELDS[0], title)
            // A null entry in modules is written as a null object in its place.
            writer.writeList(FIELDS[1], modules) { values, listWriter ->
                values?.forEach { listWriter.writeObject(it?.marshaller()) }
            }
        }

        companion object {
            /**
             * Index 0 is title and index 1 is modules, the order that read() and marshaller() use.
             */
            private val FIELDS = arrayOf(
                ResponseField.forString("title", "title", null, true, null),
                ResponseField.forList("modules", "modules", null, true, null)
            )

            /**
             * Each module object goes through CmsModule's companion invoke(reader), and a null
             * entry stays null in the list.
             */
            fun read(reader: ResponseReader) = CmsPage(
                reader.readString(FIELDS[0]),
                reader.readList<CmsModule>(FIELDS[1]) { item: ResponseReader.ListItemReader ->
                    item.readObject { CmsModule(it) }
                }
            )
        }
    }

    companion object {
        /**
         * On its own this string lacks the CmsModule fragment; it is joined with
         * CmsModule.FRAGMENT_DEFINITION in the superclass call.
         */
        const val DOCUMENT = """
            query CmsPage(${'$'}shopId: Int!, ${'$'}pageType: String!, ${'$'}code: String) {
              cmsPage(shopId: ${'$'}shopId, pageType: ${'$'}pageType, code: ${'$'}code) {
                title
                modules {
                  ...CmsModule
                }
              }
            }
        """

        private val CMS_PAGE = ResponseField.forObject("cmsPage", "cmsPage", null, true, null)
    }
}
