package com.torlanix.graphql.api.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/** A page of the staff board: its size (left out when not defined) and number. */
class PagingInput(val pageSize: Input<Int>, val page: Int) {
    /**
     * An undefined pageSize is left out of the object rather than written as null. The page is
     * always written.
     */
    fun marshaller() = InputFieldMarshaller { writer ->
        if (pageSize.defined) writer.writeInt("pageSize", pageSize.value)
        writer.writeInt("page", page)
    }
}

/** How a filter's values match: one value, a pair, or a range. */
enum class WorkFilterType(val rawValue: String) {
    SINGLE("SINGLE"), DOUBLE("DOUBLE"), RANGE("RANGE")
}

/** A staff-board filter: the option's id, the picked values and how they match. */
class WorkFilterInput(val id: String, val values: List<String>, val type: WorkFilterType) {
    fun marshaller() = InputFieldMarshaller { writer ->
        writer.writeString("id", id)
        writer.writeList("values") { list -> values.forEach { list.writeString(it) } }
        // The rawValue is sent, so renaming an entry in Kotlin does not change what the server
        // receives.
        writer.writeString("type", type.rawValue)
    }
}
