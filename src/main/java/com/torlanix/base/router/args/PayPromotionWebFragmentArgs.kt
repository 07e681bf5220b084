package com.torlanix.base.router.args

import android.os.Bundle
import navigation.BundleConvertible
import bundles.getArg
import bundles.getArgOrNull
import bundles.put

/**
 * Holds a required target URL and a shopping-cart flag, and converts both to and from a Bundle.
 */
data class PayPromotionWebFragmentArgs(
    val targetUrl: String,
    val isFromShoppingCart: Boolean

) : BundleConvertible {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PayPromotionWebFragmentArgs {
            // The constructor requires isFromShoppingCart, but reading falls back to true when the
            // entry is missing. For example, a Bundle holding only targetUrl produces
            // isFromShoppingCart = true.
            return PayPromotionWebFragmentArgs(
                targetUrl = bundle.getArg<String>("targetUrl"),
                isFromShoppingCart = bundle.getArgOrNull<Boolean>("isFromShoppingCart") ?: true,
            )
        }
    }

    override fun toBundle(): Bundle {
        return Bundle().apply {
            // toBundle always writes both keys, so a Bundle produced here never relies on the true
            // fallback.
            put<String>("targetUrl", targetUrl)
            put<Boolean>("isFromShoppingCart", isFromShoppingCart)
        }
    }
}
