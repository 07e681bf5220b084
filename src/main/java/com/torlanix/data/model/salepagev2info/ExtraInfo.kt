/*
 * Gson model exposing a custom icon URL prefixed with https: when needed.
 */
package com.torlanix.data.model.salepagev2info

import com.google.gson.annotations.SerializedName

data class ExtraInfo(
    @SerializedName("CustomIconUrl")
    val customIconUrl: String? = null
) {
    val iconUrl: String?
        get() = customIconUrl?.let {
            if (!it.startsWith("https:")) {
                "https:$it"
            } else {
                it
            }
        }
}
