/*
 * Carries the sale-page list screen's arguments through a Bundle. id is required, so fromBundle
 * throws IllegalArgumentException when it is missing. orderType and path may be absent and are
 * read back as null. toBundle passes null values to put as they are.
 */
package com.torlanix.base.router.args

import android.os.Bundle
import bundles.getArg
import bundles.getArgOrNull
import bundles.put
import navigation.BundleConvertible

data class PxSalePageListMainFragmentArgs(
    val id: Int,
    val orderType: String? = null,
    val path: String? = null,
) : BundleConvertible {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PxSalePageListMainFragmentArgs = PxSalePageListMainFragmentArgs(
            id = bundle.getArg<Int>("id"),
            orderType = bundle.getArgOrNull<String>("orderType"),
            path = bundle.getArgOrNull<String>("path"),
        )
    }

    override fun toBundle(): Bundle = Bundle().apply {
        put<Int>("id", id)
        put<String>("orderType", orderType)
        put<String>("path", path)
    }
}
