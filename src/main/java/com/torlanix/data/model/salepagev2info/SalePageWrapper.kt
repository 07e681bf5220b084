package com.torlanix.data.model.salepagev2info

import com.google.gson.annotations.SerializedName
import com.torlanix.data.model.installment.InstallmentShopInstallmentList
import com.torlanix.data.model.salepage.SalePageShippingType

/**
 * A sale page as the product page shows it: its ids, its selling state (StatusDef), the SKU the cart button adds, and
 * its pay and shipping types.
 */
class SalePageWrapper(val title: String?, val shopName: String?) {
    @SerializedName("SalePageId") var salePageId: Long = 0
    @SerializedName("SkuId") var skuId: Long = 0
    @SerializedName("StatusDef") var statusDef: String? = null
    @SerializedName("PayProfileTypeDefList") var payProfileTypeDefList: List<String> = emptyList()
    @SerializedName("InstallmentList") var installmentList: List<InstallmentShopInstallmentList> = emptyList()
    @SerializedName("PayProfileTypeList") var payProfileTypeList: List<PayProfileType> = emptyList()
    @SerializedName("ShippingTypeList") var shippingTypeList: List<SalePageShippingType> = emptyList()
}
