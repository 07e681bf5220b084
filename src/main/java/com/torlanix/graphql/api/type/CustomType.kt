package com.torlanix.graphql.api.type

import com.apollographql.apollo.api.ScalarType

/** The custom scalars of the shop's GraphQL schema and the classes they are read into. */
enum class CustomType : ScalarType {
    TIMESTAMP {
        override fun typeName(): String = "Timestamp"

        // The class a Timestamp value is read into, named in full.
        override fun className(): String = "datetime.Timestamp"
    }
}
