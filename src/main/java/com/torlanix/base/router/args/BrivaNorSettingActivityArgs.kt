/*
 * Passes one optional nested Bundle between screens. toBundle writes it under a single key, and
 * fromBundle reads it back from that same key.
 */
package com.torlanix.base.router.args

import android.os.Bundle
import navigation.BundleConvertible
import bundles.getArgOrNull
import bundles.put

data class BrivaNorSettingActivityArgs(
    val sendToCartCode: Bundle? = null

) : BundleConvertible {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BrivaNorSettingActivityArgs {
            // The key must match the one used in toBundle. If either side is renamed alone, the
            // value no longer survives the round trip.
            return BrivaNorSettingActivityArgs(
                sendToCartCode = bundle.getArgOrNull<Bundle>("sendToCartCode")
            )
        }
    }

    override fun toBundle(): Bundle {
        return Bundle().apply {
            put<Bundle>("sendToCartCode", sendToCartCode)
        }
    }

}
