/*
 * Carries the SKU, city and optional area of a stock query result to and from a Bundle. An absent
 * area is shown by a missing key rather than by a stored value.
 */
package com.torlanix.base.router.args

import android.os.Bundle
import navigation.BundleConvertible
import pc.get
import pc.putToBundle

data class StoreStockQueryResultFragmentArg(
    val skuId : Long,
    val cityId : Int,
    val areaId : Int?
) : BundleConvertible {

    override fun toBundle(): Bundle {
        val bundle = Bundle()
        Long::class.java.putToBundle(bundle, skuId, "skuId")
        Int::class.java.putToBundle(bundle, cityId, "cityId")
        // The area is only stored when one was chosen.
        areaId?.let { Int::class.java.putToBundle(bundle, it, "areaId") }
        return bundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoreStockQueryResultFragmentArg = StoreStockQueryResultFragmentArg(
            skuId = bundle.get(Long::class.java, "skuId"),
            cityId = bundle.get(Int::class.java, "cityId"),
            areaId = if (bundle.containsKey("areaId")) bundle.getInt("areaId") else null
        )
    }
}
