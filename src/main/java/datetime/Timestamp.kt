package datetime

import com.apollographql.apollo.api.CustomTypeAdapter
import com.apollographql.apollo.api.CustomTypeValue
import java.time.Instant

/** A GraphQL Timestamp: an instant, sent as ISO-8601 text (or as epoch milliseconds). */
class Timestamp(private val epochMillis: Long) {
    fun toEpochMillis(): Long = epochMillis

    companion object {
        /** Reads and writes CustomType.TIMESTAMP values; the API clients register it. */
        @JvmField
        val ADAPTER = object : CustomTypeAdapter<Timestamp> {
            // Numbers are taken as epoch milliseconds. Anything else must be ISO-8601 instant
            // text, or parse throws.
            override fun decode(value: CustomTypeValue<*>): Timestamp = when (val raw = value.value) {
                is Number -> Timestamp(raw.toLong())
                else -> Timestamp(Instant.parse(raw.toString()).toEpochMilli())
            }

            // Always writes text in UTC with a trailing Z, even for a value that was read as a
            // number.
            override fun encode(value: Timestamp): CustomTypeValue<*> =
                CustomTypeValue.GraphQLString(Instant.ofEpochMilli(value.epochMillis).toString())
        }
    }
}
