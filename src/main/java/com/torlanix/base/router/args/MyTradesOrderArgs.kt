/*
 * Packs an optional target URL into a Bundle and restores it. Reading and writing share the key in
 * both methods.
 */
package com.torlanix.base.router.args

import android.os.Bundle
import navigation.BundleConvertible
import bundles.getArgOrNull
import bundles.put

data class MyTradesOrderArgs(
    val targetUrl: String? = null,
) : BundleConvertible {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyTradesOrderArgs {
            // Nullable read, consistent with the constructor default of null for targetUrl.
            return MyTradesOrderArgs(
                targetUrl = bundle.getArgOrNull<String>("targetUrl"),
            )
        }
    }

    override fun toBundle(): Bundle {
        return Bundle().apply {
            put<String>("targetUrl", targetUrl)
        }
    }

}
