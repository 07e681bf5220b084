package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

/** A state of a country's postal list, with its cities (and their districts). */
data class ZipCodeStates(
    @SerializedName("State")
    var state: String? = null,

    @SerializedName("StateName")
    var stateName: String? = null,

    @SerializedName("CityList")
    var cityList: List<CityList>? = null
)
