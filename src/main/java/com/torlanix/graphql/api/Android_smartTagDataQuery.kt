/*
 * Fetches one smart tag page for a shop id and a tag id, and maps the reply into nested data
 * classes. Apollo asks variables() for the two inputs when it composes the request, then runs
 * responseFieldMapper(), which reads the aliased page object and passes each nested object to the
 * matching companion read(). Each class's marshaller() walks the same fields back into a
 * ResponseWriter, so a class's FIELDS array, its read() and its marshaller() must keep one order.
 * Display tags are read through the shared DisplayTag fragment, whose definition is appended to
 * the document.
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
import com.torlanix.graphql.api.fragment.DisplayTag as DisplayTagFragment

/** A smart tag's page: the tag and its sale pages, each with its display tags (the DisplayTag fragment). */
class Android_smartTagDataQuery(val shopId: Int, val tagId: String) :
    PlainQuery<Android_smartTagDataQuery.Data>(DOCUMENT, "Android_smartTagData") {

    /**
     * valueMap() and the marshaller both carry shopId and tagId under the same names as the
     * $shopId and $tagId variables in DOCUMENT, so renaming a variable means changing it in all
     * three places.
     */
    private val variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> = mapOf("shopId" to shopId, "tagId" to tagId)

        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                writer.writeInt("shopId", shopId)
                writer.writeString("tagId", tagId)
            }
        }
    }

    /**
     * The same variables object is returned on every call, so its values are fixed by the
     * constructor arguments.
     */
    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        // Reads the top-level object under the response key "page", the alias DOCUMENT gives to
        // smartTagPage. Because the field is optional, a missing or null page yields Data(null).
        override fun map(responseReader: ResponseReader): Data = Data(responseReader.readObject(PAGE) { Page.read(it) })
    }

    data class Data(val page: Page?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeObject(PAGE, page?.marshaller())
            }
        }
    }

    data class Page(val tags: List<Tag?>?, val productInfo: ProductInfo?) {
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                // A null list item is written as a null object, so each tag keeps its index.
                writer.writeList(FIELDS[0], tags) { items, itemWriter -> items?.forEach { itemWriter.writeObject(it?.marshaller()) } }
                writer.writeObject(FIELDS[1], productInfo?.marshaller())
            }
        }

        companion object {
            /**
             * Index 0 is tags and index 1 is productInfo; read() and marshaller() address the
             * fields by these positions.
             */
            private val FIELDS = arrayOf(
                ResponseField.forList("tags", "tags", null, true, null),
                ResponseField.forObject("productInfo", "productInfo", null, true, null)
            )

            fun read(reader: ResponseReader) = Page(
                reader.readList(FIELDS[0]) { item -> item.readObject { Tag.read(it) } },
                reader.readObject(FIELDS[1]) { ProductInfo.read(it) }
            )
        }
    }

    data class Tag(val id: String?, val name: String?) {
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(FIELDS[0], id)
                writer.writeString(FIELDS[1], name)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("id", "id", null, true, null),
                ResponseField.forString("name", "name", null, true, null)
            )

            fun read(reader: ResponseReader) = Tag(reader.readString(FIELDS[0]), reader.readString(FIELDS[1]))
        }
    }

    data class ProductInfo(val productList: List<ProductList?>?) {
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeList(FIELDS[0], productList) { items, itemWriter -> items?.forEach { itemWriter.writeObject(it?.marshaller()) } }
            }
        }

        companion object {
            private val FIELDS = arrayOf(ResponseField.forList("productList", "productList", null, true, null))

            /**
             * Each productList entry is read by ProductList.read(), and a null entry stays null in
             * the list.
             */
            fun read(reader: ResponseReader) =
                ProductInfo(reader.readList(FIELDS[0]) { item -> item.readObject { ProductList.read(it) } })
        }
    }

    data class ProductList(
        val id: Int?,
        val title: String?,
        val imageUrl: String?,
        val salePrice: Double?,
        val suggestPrice: Double?,
        val priceDisplayType: String?,
        val pairsPoints: Int?,
        val pairsPrice: Double?,
        val displayTags: List<DisplayTag?>?
    ) {
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeInt(FIELDS[0], id)
                writer.writeString(FIELDS[1], title)
                writer.writeString(FIELDS[2], imageUrl)
                writer.writeDouble(FIELDS[3], salePrice)
                writer.writeDouble(FIELDS[4], suggestPrice)
                writer.writeString(FIELDS[5], priceDisplayType)
                writer.writeInt(FIELDS[6], pairsPoints)
                writer.writeDouble(FIELDS[7], pairsPrice)
                // For each display tag only the fragment's own fields are written; the __typename
                // held in DisplayTag is not written here, and a null entry is written as a null
                // object.
                writer.writeList(FIELDS[8], displayTags) { items, itemWriter ->
                    items?.forEach { itemWriter.writeObject(it?.fragments?.displayTag?.marshaller()) }
                }
            }
        }

        companion object {
            /**
             * Every field is optional (the fourth argument is true), so a missing price or title
             * reads as null instead of failing. This order fixes the indices used by read() and
             * marshaller().
             */
            private val FIELDS = arrayOf(
                ResponseField.forInt("id", "id", null, true, null),
                ResponseField.forString("title", "title", null, true, null),
                ResponseField.forString("imageUrl", "imageUrl", null, true, null),
                ResponseField.forDouble("salePrice", "salePrice", null, true, null),
                ResponseField.forDouble("suggestPrice", "suggestPrice", null, true, null),
                ResponseField.forString("priceDisplayType", "priceDisplayType", null, true, null),
                ResponseField.forInt("pairsPoints", "pairsPoints", null, true, null),
                ResponseField.forDouble("pairsPrice", "pairsPrice", null, true, null),
                ResponseField.forList("displayTags", "displayTags", null, true, null)
            )

            /**
             * Each displayTags entry is read from one object reader in two steps. Its __typename
             * is read through TYPENAME and throws a NullPointerException through !! when absent,
             * and the fragment fields are then read by DisplayTagFragment's reader constructor.
             */
            fun read(reader: ResponseReader) = ProductList(
                reader.readInt(FIELDS[0]),
                reader.readString(FIELDS[1]),
                reader.readString(FIELDS[2]),
                reader.readDouble(FIELDS[3]),
                reader.readDouble(FIELDS[4]),
                reader.readString(FIELDS[5]),
                reader.readInt(FIELDS[6]),
                reader.readDouble(FIELDS[7]),
                reader.readList(FIELDS[8]) { item -> item.readObject { DisplayTag(it.readString(TYPENAME)!!, DisplayTag.Fragments(DisplayTagFragment(it))) } }
            )
        }
    }

    /** A displayTags entry: its type name and the DisplayTag fragment read from it. */
    data class DisplayTag(val __typename: String, val fragments: Fragments) {
        /**
         * Wraps the fragment, so an entry's fields are reached as fragments.displayTag.
         */
        data class Fragments(val displayTag: DisplayTagFragment)
    }

    companion object {
        /**
         * The query selects __typename at every level, but only the displayTags level reads it
         * back. The fragment definition is appended so that the ...DisplayTag spread resolves, and
         * PlainQuery minifies and hashes the joined string.
         */
        val DOCUMENT = """
            query Android_smartTagData(${'$'}shopId: Int!, ${'$'}tagId: String!) {
              page: smartTagPage(shopId: ${'$'}shopId, tagId: ${'$'}tagId) {
                __typename
                tags { __typename id name }
                productInfo {
                  __typename
                  productList {
                    __typename id title imageUrl salePrice suggestPrice priceDisplayType pairsPoints pairsPrice
                    displayTags { __typename ...DisplayTag }
                  }
                }
              }
            }
        """ + DisplayTagFragment.FRAGMENT_DEFINITION

        /**
         * Unlike every other field here, this one is not optional.
         */
        private val TYPENAME = ResponseField.forString("__typename", "__typename", null, false, null)
        /**
         * Carries no argument map; the shop and tag ids reach the server only through the
         * variables.
         */
        private val PAGE = ResponseField.forObject("page", "page", null, true, null)
    }
}
