package com.torlanix.data.model.salepagev2info

import com.google.gson.annotations.SerializedName

/** A pay profile of a sale page: its type, its display name and the banks it is limited to. */
class PayProfileType(
    @SerializedName("PayProfileTypeDef") val payProfileTypeDef: String?,
    @SerializedName("DisplayString") val displayString: String?,
    @SerializedName("LimitedBanks") val limitedBanks: List<String>,
)
