/*
 * Lists the multi-factor field kinds that Gson reads from JSON strings matching each constant's
 * annotated name.
 */
package com.torlanix.data.model.login

import com.google.gson.annotations.SerializedName

enum class AuthFieldType {
    @SerializedName("Birthday")
    Birthday,
    @SerializedName("Email")
    Email,
    @SerializedName("IdNumber")
    IdNumber,
    @SerializedName("Unknown")
    Unknown
}
