/*
 * Holds one required Boolean flag and converts it to and from a Bundle.
 */
package com.torlanix.base.router.args

import android.os.Bundle
import navigation.BundleConvertible
import bundles.getArg
import bundles.put

data class MemberCardManagerActivityArgs(
    val hasCarrierCode: Boolean
) : BundleConvertible {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MemberCardManagerActivityArgs {
            // The key differs from the property name. Any code that builds this Bundle by hand
            // must use this exact string. The non-null getter fits because the field has no
            // default.
            return MemberCardManagerActivityArgs(
                hasCarrierCode = bundle.getArg<Boolean>("arg_has_carrier_code"),
            )
        }
    }

    override fun toBundle(): Bundle {
        return Bundle().apply {
            put<Boolean>("arg_has_carrier_code", hasCarrierCode)
        }
    }
}
