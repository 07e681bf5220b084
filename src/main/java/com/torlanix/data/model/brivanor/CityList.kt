/*
 * Mutable Gson city model; districts default to an empty list whose entries may be null.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class CityList(
    @SerializedName("City")
    var city: String? = null,

    @SerializedName("CityName")
    var cityName: String? = null,

    @SerializedName("DistrictList")
    var districtList: List<DistrictListKt?> = listOf()
)
