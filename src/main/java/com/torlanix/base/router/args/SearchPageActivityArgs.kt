/*
 * Moves an optional shipping type to and from a Bundle under the key "shippingType".
 */
package com.torlanix.base.router.args

import android.os.Bundle
import navigation.BundleConvertible
import pc.getNullable
import pc.putToBundle

data class SearchPageActivityArgs(
    val shippingType: String? = null,
) : BundleConvertible {

    override fun toBundle(): Bundle {
        val bundle = Bundle()
        String::class.java.putToBundle(bundle, shippingType, "shippingType")
        return bundle
    }

    companion object {
        /**
         * A null bundle is accepted and yields a null shippingType, the same as the constructor
         * default.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle?): SearchPageActivityArgs = SearchPageActivityArgs(
            shippingType = bundle?.getNullable(String::class.java, "shippingType")
        )
    }
}
