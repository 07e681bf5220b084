package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

/** A city and its districts, as the member form's address fields offer them. */
data class CityArea(
    @SerializedName("City")
    var city: String? = null,

    @SerializedName("DistrictList")
    var districtList: List<DistrictListKt>? = null
)
