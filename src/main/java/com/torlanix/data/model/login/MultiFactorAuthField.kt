package com.torlanix.data.model.login

import com.google.gson.annotations.SerializedName

/** One answer of the reset-password check: the field asked for and the member's value. */
data class MultiFactorAuthField(
    @SerializedName("FieldName") val fieldName: AuthFieldType?,
    @SerializedName("Value") val value: String?,
)
