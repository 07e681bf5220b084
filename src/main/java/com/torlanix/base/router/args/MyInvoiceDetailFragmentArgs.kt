/*
 * Moves one required URL string into and out of a Bundle. Both directions use the same key.
 */
package com.torlanix.base.router.args

import android.os.Bundle
import navigation.BundleConvertible
import bundles.getArg
import bundles.put

data class MyInvoiceDetailFragmentArgs(
    val extraUrl: String
) : BundleConvertible {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyInvoiceDetailFragmentArgs {
            // Read with the non-null getter, since extraUrl has no default value in the
            // constructor.
            return MyInvoiceDetailFragmentArgs(
                extraUrl = bundle.getArg<String>("extraUrl"),
            )
        }
    }

    override fun toBundle(): Bundle {
        return Bundle().apply {
            put<String>("extraUrl", extraUrl)
        }
    }
}
