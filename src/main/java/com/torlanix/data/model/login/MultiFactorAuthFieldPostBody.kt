/*
 * Gson body of shop id, cell phone, country code and profile id, plus multi-factor auth fields;
 * all are non-null and keep their camelCase JSON keys.
 */
package com.torlanix.data.model.login

import com.google.gson.annotations.SerializedName

data class MultiFactorAuthFieldPostBody(
    @SerializedName("shopId")
    val shopId: Int,
    @SerializedName("cellPhone")
    val cellPhone: String,
    @SerializedName("countryCode")
    val countryCode: String,
    @SerializedName("countryProfileId")
    val countryProfileId: Int,
    @SerializedName("multiFactorAuthFields")
    val multiFactorAuthFields: List<MultiFactorAuthField>
)
