/*
 * Reads a stamp point reply: a count under Data and one known return code. Both top-level fields
 * default to null, so a reply without those keys leaves them null.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class StampPointInfo(

    @SerializedName("ReturnCode")
    val returnCode: ReturnCode? = null,

    @SerializedName("Data")
    val data: Data? = null,
) {
    enum class ReturnCode {
        @SerializedName("API0001")
        API0001,
    }

    data class Data(

        @SerializedName("Count")
        val count: Int?,
    )
}
