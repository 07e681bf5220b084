/*
 * Carries the member's phone and email hashes, each optional and null by default.
 */
package com.torlanix.data.model.login

import com.google.gson.annotations.SerializedName

data class HashInfo(
    @SerializedName("PhoneHashed") val phoneHashed: String? = null,
    @SerializedName("EmailHashed") val emailHashed: String? = null,
)
