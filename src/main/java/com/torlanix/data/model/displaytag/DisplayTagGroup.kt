/*
 * Holds display-tag groups built either by parsing JSON with the shared Gson instance or by
 * mapping GraphQL DisplayTag fragments. Both paths produce the DisplayTagKey lists that
 * DisplayTagUtils searches.
 */
package com.torlanix.data.model.displaytag

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.torlanix.data.model.gson.TorlanixDate
import com.torlanix.graphql.api.fragment.DisplayTag
import c6.WebUrls

data class DisplayTagGroup(
    @SerializedName(value = "group", alternate = ["Group"]) val groupId: String?,
    @SerializedName(value = "keys", alternate = ["Keys"]) val keys: List<DisplayTagKey>?
) {

    companion object {
        @JvmStatic
        fun fromJson(json: String): List<DisplayTagGroup> {
            // Any throwable raised while parsing, including from malformed JSON, is swallowed and
            // returned as an empty list.
            return try {
                WebUrls.gson.fromJson(json, object : TypeToken<List<DisplayTagGroup>>() {}.type)
            } catch (e: Throwable) {
                emptyList()
            }
        }

        /**
         * A null input gives an empty list, and null elements become groups with null fields.
         * Instants are stored as epoch-millisecond strings, and no three-to-four URL is set.
         */
        fun fromBff(bffDisplayTags: List<DisplayTag?>?) = bffDisplayTags?.map {
            DisplayTagGroup(
                groupId = it?.group,
                keys = it?.keys?.map { key ->
                    DisplayTagKey(
                        keyId = key?.id,
                        startTime = key?.startTime?.let { instant ->
                            TorlanixDate("", instant.toEpochMillis().toString(), "")
                        },
                        endTime = key?.endTime?.let { instant ->
                            TorlanixDate("", instant.toEpochMillis().toString(), "")
                        },
                        productBadgeImageUrl = ProductBadgeImageUrl(
                            oneToOneUrl = key?.picUrl?.ratioOneToOne,
                            threeToFourUrl = null
                        )
                    )
                }
            )
        } ?: emptyList()
    }
}
