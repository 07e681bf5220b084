/*
 * Reads and writes one CmsModule fragment: three plain fields, plus attributes and data, which
 * arrive as the custom JSON scalar and are wrapped in CmsRawJson. Queries append
 * FRAGMENT_DEFINITION to their document, and readers build an instance with CmsModule(reader)
 * through the companion's invoke operator. marshaller() writes the same five fields back by index.
 */
package com.torlanix.graphql.api.fragment

import app.cms.json.CmsRawJson
import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/** One module of a CMS page: its kind (id), place, key, and its attributes and data as raw JSON. */
data class CmsModule(
    val id: String?,
    val moduleIndex: Int?,
    val moduleKey: String?,
    val attributes: CmsRawJson?,
    val data: List<CmsRawJson?>?,
) : GraphqlFragment {

    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(FIELDS[0], id)
        writer.writeInt(FIELDS[1], moduleIndex)
        writer.writeString(FIELDS[2], moduleKey)
        // The cast holds because FIELDS[3] is built with forCustomType. The raw value is written
        // back, or null when attributes is null.
        writer.writeCustom(FIELDS[3] as ResponseField.CustomTypeField, attributes?.raw)
        // data is a plain list field, so each item is written with the Json scalar passed
        // directly.
        writer.writeList(FIELDS[4], data) { values, listWriter ->
            values?.forEach { listWriter.writeCustom(Json, it?.raw) }
        }
    }

    /** The JSON scalar: Apollo's built-in adapter for java.lang.Object hands over the parsed value. */
    object Json : ScalarType {
        override fun typeName(): String = "JSON"
        override fun className(): String = "java.lang.Object"
    }

    companion object {
        const val FRAGMENT_DEFINITION = """
            fragment CmsModule on CmsModule {
              id
              moduleIndex
              moduleKey
              attributes
              data
            }
        """

        private val FIELDS = arrayOf(
            ResponseField.forString("id", "id", null, true, null),
            ResponseField.forInt("moduleIndex", "moduleIndex", null, true, null),
            ResponseField.forString("moduleKey", "moduleKey", null, true, null),
            ResponseField.forCustomType("attributes", "attributes", null, true, Json, null),
            ResponseField.forList("data", "data", null, true, null),
        )

        /**
         * attributes is wrapped only when a value is present, but every data item is wrapped in
         * CmsRawJson even when its value is null. A null data list stays null.
         */
        operator fun invoke(reader: ResponseReader): CmsModule = CmsModule(
            reader.readString(FIELDS[0]),
            reader.readInt(FIELDS[1]),
            reader.readString(FIELDS[2]),
            reader.readCustomType<Any>(FIELDS[3] as ResponseField.CustomTypeField)?.let { CmsRawJson(it) },
            reader.readList<CmsRawJson>(FIELDS[4]) { item: ResponseReader.ListItemReader -> CmsRawJson(item.readCustomType<Any>(Json)) },
        )
    }
}
