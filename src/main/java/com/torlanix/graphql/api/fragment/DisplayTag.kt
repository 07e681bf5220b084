/*
 * Converts one GraphQL fragment on a tag group between Apollo response readers and writers and
 * immutable Kotlin data classes. Reading starts at DisplayTag's invoke, which reads the typename
 * and group and then builds each list item through Key's invoke; Key in turn builds its nested
 * picture object through PicUrl's invoke. Writing runs the other way: each marshaller writes its
 * own scalars and hands nested objects to the child's marshaller. Each class has its own private
 * RESPONSE_FIELDS array, and its positions must match the indices used by both invoke and
 * marshaller.
 */
package com.torlanix.graphql.api.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.torlanix.graphql.api.type.CustomType
import datetime.Timestamp

/**
 * Only __typename is required; group and keys may be null, and keys may also contain null entries.
 */
data class DisplayTag(
    val __typename: String = "DisplayTagGroup",
    val group: String?,
    val keys: List<Key?>?
) {
    fun marshaller(): ResponseFieldMarshaller {
        return object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], this@DisplayTag.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@DisplayTag.group)
                // For a null keys list the lambda does nothing, and a null entry writes a null
                // object because key?.marshaller() returns null.
                writer.writeList(RESPONSE_FIELDS[2], this@DisplayTag.keys) { value, listItemWriter ->
                    value?.forEach { key ->
                        listItemWriter.writeObject(key?.marshaller())
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Index order is a contract: 0 is __typename, 1 is group and 2 is keys. Both marshal and
         * invoke address fields by these positions, and only __typename is marked non-nullable.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("group", "group", null, true, null),
            ResponseField.forList("keys", "keys", null, true, null)
        )

        /**
         * Query text for this fragment; its selection set must list every field that the Key and
         * PicUrl readers expect, or those reads come back null.
         */
        val FRAGMENT_DEFINITION: String =
            "fragment DisplayTag on DisplayTagGroup {\n  __typename\n  group\n  keys {\n    __typename\n    id\n    startTime\n    endTime\n    picUrl {\n      __typename\n      ratioOneToOne\n    }\n  }\n}"

        /**
         * Wraps invoke so Apollo can build a DisplayTag through the ResponseFieldMapper interface.
         */
        fun Mapper(): ResponseFieldMapper<DisplayTag> {
            return object : ResponseFieldMapper<DisplayTag> {
                override fun map(responseReader: ResponseReader): DisplayTag {
                    return invoke(responseReader)
                }
            }
        }

        operator fun invoke(reader: ResponseReader): DisplayTag {
            // The !! throws NullPointerException if the response has no __typename, which matches
            // the field being declared non-null.
            val __typename = reader.readString(RESPONSE_FIELDS[0])!!
            val group = reader.readString(RESPONSE_FIELDS[1])
            // Each list item is read as an object through Key.invoke, and the reader passed in is
            // scoped to that single item.
            val keys = reader.readList<Key>(RESPONSE_FIELDS[2]) { listItemReader ->
                listItemReader.readObject<Key> { reader ->
                    Key.invoke(reader)
                }
            }
            return DisplayTag(__typename, group, keys)
        }
    }

    data class Key(
        val __typename: String = "DisplayTagKey",
        val id: String?,
        val startTime: Timestamp?,
        val endTime: Timestamp?,
        val picUrl: PicUrl?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeString(RESPONSE_FIELDS[0], this@Key.__typename)
                    writer.writeString(RESPONSE_FIELDS[1], this@Key.id)
                    // The casts rely on indices 2 and 3 having been built with forCustomType;
                    // moving the array entries would make them throw ClassCastException.
                    writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@Key.startTime)
                    writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, this@Key.endTime)
                    writer.writeObject(RESPONSE_FIELDS[4], this@Key.picUrl?.marshaller())
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("id", "id", null, true, null),
                ResponseField.forCustomType("startTime", "startTime", null, true, CustomType.TIMESTAMP, null),
                ResponseField.forCustomType("endTime", "endTime", null, true, CustomType.TIMESTAMP, null),
                ResponseField.forObject("picUrl", "picUrl", null, true, null)
            )

            fun Mapper(): ResponseFieldMapper<Key> {
                return object : ResponseFieldMapper<Key> {
                    override fun map(responseReader: ResponseReader): Key {
                        return invoke(responseReader)
                    }
                }
            }

            operator fun invoke(reader: ResponseReader): Key {
                // Throws if __typename is absent, for the same reason as in DisplayTag.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readString(RESPONSE_FIELDS[1])
                val startTime = reader.readCustomType<Timestamp>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)
                val endTime = reader.readCustomType<Timestamp>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)
                // The lambda receives a reader scoped to the picUrl object, and PicUrl.invoke
                // reads its two fields from it.
                val picUrl = reader.readObject<PicUrl>(RESPONSE_FIELDS[4]) { reader ->
                    PicUrl.invoke(reader)
                }
                return Key(__typename, id, startTime, endTime, picUrl)
            }
        }
    }

    data class PicUrl(
        val __typename: String = "PicUrl",
        val ratioOneToOne: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeString(RESPONSE_FIELDS[0], this@PicUrl.__typename)
                    writer.writeString(RESPONSE_FIELDS[1], this@PicUrl.ratioOneToOne)
                }
            }
        }

        companion object {
            /**
             * Assigned once in the companion init block; index 0 is __typename and index 1 is
             * ratioOneToOne, as marshal and invoke expect.
             */
            private val RESPONSE_FIELDS: Array<ResponseField>

            // String fields with empty arguments and no conditions
            init {
                val typenameField = ResponseField.forString("__typename", "__typename", null, false, null)
                val ratioOneToOneField = ResponseField.forString("ratioOneToOne", "ratioOneToOne", null, true, null)
                RESPONSE_FIELDS = arrayOf(typenameField, ratioOneToOneField)
            }

            fun Mapper(): ResponseFieldMapper<PicUrl> {
                return object : ResponseFieldMapper<PicUrl> {
                    override fun map(responseReader: ResponseReader): PicUrl {
                        return invoke(responseReader)
                    }
                }
            }

            operator fun invoke(reader: ResponseReader): PicUrl {
                // As in the other classes, a missing __typename fails here, while ratioOneToOne
                // may be null.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val ratioOneToOne = reader.readString(RESPONSE_FIELDS[1])
                return PicUrl(__typename, ratioOneToOne)
            }
        }
    }
}
