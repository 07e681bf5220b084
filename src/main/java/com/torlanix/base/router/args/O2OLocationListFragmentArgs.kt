/*
 * Carries a shop id for a location list. When no id is given, it uses the host's default shop id,
 * both at construction and when reading a Bundle.
 */
package com.torlanix.base.router.args

import android.os.Bundle
import navigation.BundleConvertible
import app.core.base.config.AppConfig
import bundles.getArgOrNull
import bundles.put

data class O2OLocationListFragmentArgs(
    val shopId: Int = AppConfig.HostConfig.defaultShopId()
) : BundleConvertible {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): O2OLocationListFragmentArgs {
            return O2OLocationListFragmentArgs(
                shopId = bundle.getArgOrNull<Int>("shopId") ?: AppConfig.HostConfig.defaultShopId()
            )
        }
    }

    override fun toBundle(): Bundle {
        return Bundle().apply {
            put<Int>("shopId", shopId)
        }
    }

}
