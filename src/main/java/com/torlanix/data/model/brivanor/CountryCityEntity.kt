/*
 * Mutable Gson model of a country: profile id, codes, display name, zip code states and address
 * form entries; every property defaults to null, so an absent JSON key leaves it null.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class CountryCityEntity(
    @SerializedName("CountryProfileId")
    var countryProfileId: Int? = null,
    @SerializedName("CountryCode")
    var countryCode: String? = null,
    @SerializedName("AliasCode")
    var aliasCode: String? = null,
    @SerializedName("DisplayName")
    var displayName: String? = null,
    @SerializedName("ZipCodeStates")
    var zipCodeStates: List<ZipCodeStates>? = null,
    @SerializedName("AddressForm")
    var addressForm: List<VipMemberItemCommon>? = null
)
