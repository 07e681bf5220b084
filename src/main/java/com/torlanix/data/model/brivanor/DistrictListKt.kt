package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

/**
 *     郵局郵遞區號
 */
data class DistrictListKt(

    @SerializedName("ZipCode")
    var zipCode: String? = null,

    @SerializedName("District")
    var district: String? = null,

    @SerializedName("DistrictName")
    var districtName: String? = null
)
