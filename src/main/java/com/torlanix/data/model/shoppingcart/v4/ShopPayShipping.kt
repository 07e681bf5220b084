package com.torlanix.data.model.shoppingcart.v4

import com.google.gson.annotations.SerializedName
import com.torlanix.data.model.gson.TorlanixDate

/** The shop's pay and shipping display settings. */
class ShopPayShippingReturnCode(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Data") val data: ShopPayShippingData?,
)

/**
 * Only the shipping list is declared nullable. The pay list is declared non-null, and each of its
 * details carries an end date.
 */
class ShopPayShippingData(
    @SerializedName("ShopPayTypeDisplaySettingDetailList") val shopPayTypeDisplaySettingDetailList: List<ShopPayTypeDisplaySettingDetail>,
    @SerializedName("ShopShippingTypeDisplaySettingDetailList") val shopShippingTypeDisplaySettingDetailList: List<ShopShippingTypeDisplaySettingDetail>?,
)

/** A pay type's promotion shown until DisplayEndDateTime: a tag and a message in ColorCode. */
class ShopPayTypeDisplaySettingDetail(
    @SerializedName("PayTypeDef") val payTypeDef: String?,
    @SerializedName("DisplayEndDateTime") val displayEndDateTime: TorlanixDate,
    @SerializedName("DisplayText") val displayText: List<String>,
    @SerializedName("ColorCode") val colorCode: String?,
)

/** A shipping type's promotion shown until DisplayEndDateTime. */
class ShopShippingTypeDisplaySettingDetail(
    @SerializedName("ShopShippingTypeId") val shopShippingTypeId: Int,
    @SerializedName("DisplayEndDateTime") val displayEndDateTime: TorlanixDate?,
    @SerializedName("DisplayText") val displayText: List<String>?,
)
