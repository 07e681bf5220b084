/*
 * Keeps only the Data string of a response, and Gson skips every other JSON field.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class MemberCardPrivacyPolicy(
    @SerializedName("Data")
    val data: String?,
)
