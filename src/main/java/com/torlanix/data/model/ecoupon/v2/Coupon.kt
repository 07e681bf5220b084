/*
 * Gson fills this immutable coupon holder from a JSON object, matching each key through its
 * SerializedName string, not the property name. Renaming a property leaves parsing unchanged, but
 * editing an annotation string stops that key from being read. Money amounts and percentages are
 * held as BigDecimal.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName
import com.torlanix.data.model.gson.TorlanixDate
import java.math.BigDecimal

/**
 * Only isApplicableForSomeProducts and durationType are declared non-null, and every other field
 * may be absent. Several keys differ from the names: CrmShopMemberCardList fills memberTierList,
 * and UsingMinPiece and UsingMinPrice fill pieceThreshold and priceThreshold. The Using-prefixed
 * date pair is kept apart from StartDateTime and EndDateTime.
 */
data class Coupon(
    @SerializedName("Id") val couponId: Long?,
    @SerializedName("TypeDef") val couponType: CouponType?,
    @SerializedName("DiscountTypeDef") val discountType: CouponDiscountType?,
    @SerializedName("ActTypeDef") val actType: CouponActType?,
    @SerializedName("CatalogList") val catalogList: List<CouponCatalog>?,
    @SerializedName("IsOffline") val isOffline: Boolean?,
    @SerializedName("IsOnline") val isOnline: Boolean?,
    @SerializedName("DiscountPrice") val discountPrice: BigDecimal?,
    @SerializedName("DiscountPercent") val discountPercent: BigDecimal?,
    @SerializedName("CrmShopMemberCardList") val memberTierList: List<CouponMemberTier>?,
    @SerializedName("TicketDisplayText") val displayText: String?,
    @SerializedName("IsApplicableForSomeProducts") val isApplicableForSomeProducts: Boolean,
    @SerializedName("UsingMinPiece") val pieceThreshold: Int?,
    @SerializedName("UsingMinPrice") val priceThreshold: BigDecimal?,
    @SerializedName("ImgUrl") val imageUrl: String?,
    @SerializedName("Sort") val sort: Int?,
    @SerializedName("UseDurationType") val durationType: CouponDurationType,
    @SerializedName("StartDateTime") val startDateTime: TorlanixDate?,
    @SerializedName("EndDateTime") val endDateTime: TorlanixDate?,
    @SerializedName("UsingStartDateTime") val usingStartDateTime: TorlanixDate?,
    @SerializedName("UsingEndDateTime") val usingEndDateTime: TorlanixDate?,
    @SerializedName("TotalQty") val totalQty: Int?,
    @SerializedName("ECouponCustomName") val eCouponCustomName: String?
)
