/*
 * Carries an optional RouteMeta destination inside a Bundle. fromBundle and toBundle mirror each
 * other on one key.
 */
package com.torlanix.base.router.args

import android.os.Bundle
import com.torlanix.nineyirouter.RouteMeta
import navigation.BundleConvertible
import bundles.getArgOrNull
import bundles.put

data class MainActivityArgs(
    val instantDestination: RouteMeta? = null
) : BundleConvertible {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MainActivityArgs {
            // Reads with the nullable getter, so instantDestination can come back as null, which
            // matches the constructor default.
            return MainActivityArgs(
                instantDestination = bundle.getArgOrNull<RouteMeta>("instantDestination"),
            )
        }
    }

    override fun toBundle(): Bundle {
        return Bundle().apply {
            // Must use the same key string as fromBundle.
            put<RouteMeta>("instantDestination", instantDestination)
        }
    }

}
