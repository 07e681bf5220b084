/*
 * One tag entry with an id, a start and end time, and badge image URLs. Gson also accepts the
 * capitalized JSON key names.
 */
package com.torlanix.data.model.displaytag

import com.google.gson.annotations.SerializedName
import com.torlanix.data.model.gson.TorlanixDate

data class DisplayTagKey(
    @SerializedName(value = "id", alternate = ["Id"]) val keyId: String?,
    @SerializedName(value = "startTime", alternate = ["StartTime"]) val startTime: TorlanixDate?,
    @SerializedName(value = "endTime", alternate = ["EndTime"]) val endTime: TorlanixDate?,
    @SerializedName(value = "picUrl", alternate = ["PicUrl"]) val productBadgeImageUrl: ProductBadgeImageUrl?
)
