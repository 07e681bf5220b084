/*
 * Wraps a required policy description string so it can be passed to and restored from a Bundle
 * under one shared key.
 */
package com.torlanix.base.router.args

import android.os.Bundle
import navigation.BundleConvertible
import bundles.getArg
import bundles.put

data class MemberCardPrivacyPolicyArgs(
    val policyDescription: String
) : BundleConvertible {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MemberCardPrivacyPolicyArgs {
            // Uses the non-null getter because policyDescription has no default to fall back on.
            return MemberCardPrivacyPolicyArgs(
                policyDescription = bundle.getArg<String>("policyDescription")
            )
        }
    }

    override fun toBundle(): Bundle {
        return Bundle().apply {
            put<String>("policyDescription", policyDescription)
        }
    }
}
