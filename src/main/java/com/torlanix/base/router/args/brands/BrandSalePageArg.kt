/*
 * Carries the brand sale page's arguments through a Bundle. name is required, so fromBundle throws
 * IllegalArgumentException when it is missing.
 */
package com.torlanix.base.router.args.brands

import android.os.Bundle
import bundles.getArg
import bundles.getArgOrNull
import bundles.put
import navigation.BundleConvertible

data class BrandSalePageArg(
    val name: String,
    val orderType: String?,
    val shopCategoryId: Int?,
) : BundleConvertible {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BrandSalePageArg = BrandSalePageArg(
            name = bundle.getArg<String>("name"),
            orderType = bundle.getArgOrNull<String>("orderType"),
            shopCategoryId = bundle.getArgOrNull<Int>("shopCategoryId"),
        )
    }

    override fun toBundle(): Bundle = Bundle().apply {
        put<String>("name", name)
        put<String>("orderType", orderType)
        // shopCategoryId is written only when it is set. A null id leaves the key absent, and
        // fromBundle reads it back as null.
        shopCategoryId?.let { put<Int>("shopCategoryId", it) }
    }
}
