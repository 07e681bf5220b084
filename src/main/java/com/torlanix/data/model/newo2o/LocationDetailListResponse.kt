/*
 * Gson reply envelope whose Data lists the store details; every field is nullable.
 */
package com.torlanix.data.model.newo2o

import com.google.gson.annotations.SerializedName

data class LocationDetailListResponse(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: List<LocationDetail>?
)

/**
 * locationId is a boxed Int? and may be null.
 */
data class LocationDetail(
    @SerializedName("LocationId") val locationId: Int?,
    @SerializedName("Name") val name: String?,
    @SerializedName("Address") val address: String?
)
