/*
 * Holds one e-coupon's discount as Gson reads it: a type code, a fixed amount and a percentage,
 * each nullable.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class ECoupon(

    /**
     *  折扣方式
     */
    @SerializedName("DiscountTypeDef")
    val discountTypeDef: Int?,

    /**
     *  折抵金額
     */
    @SerializedName("DiscountPrice")
    val discountPrice: BigDecimal?,

    /**
     *  折扣百分比
     */
    @SerializedName("DiscountPercent")
    val discountPercent: BigDecimal?
)
