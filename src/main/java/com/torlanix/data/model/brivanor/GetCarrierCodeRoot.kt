/*
 * Response envelope that Gson fills with a return code, a message and a CarrierCode payload under
 * Data.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class GetCarrierCodeRoot(

    @SerializedName("ReturnCode")
    val returnCode: String?,

    @SerializedName("Message")
    val message: String?,

    @SerializedName("Data")
    val data: CarrierCode

)
