package com.torlanix.data.model.installment

import com.google.gson.annotations.SerializedName

/** An installment plan the shop offers on a sale page: its name, its banks and whether it bears interest. */
class InstallmentShopInstallmentList(
    @SerializedName("DisplayName") val displayName: String?,
    @SerializedName("BankList") val bankList: List<String>,
    @SerializedName("HasInterest") val isHasInterest: Boolean,
)
