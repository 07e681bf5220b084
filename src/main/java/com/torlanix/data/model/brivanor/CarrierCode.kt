/*
 * Gson model holding one carrier code, read from the "CarrierCode" JSON key.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class CarrierCode(
    @SerializedName("CarrierCode")
    val carrierCode: String,
)
