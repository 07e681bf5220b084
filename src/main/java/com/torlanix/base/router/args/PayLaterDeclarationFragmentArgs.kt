package com.torlanix.base.router.args

import android.os.Bundle
import navigation.BundleConvertible
import bundles.getArg
import bundles.put

/**
 * Passes one required declaration string through a Bundle. Because this is a plain class rather
 * than a data class, it gets no generated equals, toString or copy.
 */
class PayLaterDeclarationFragmentArgs(
    val declaration: String
) : BundleConvertible {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PayLaterDeclarationFragmentArgs {
            // Uses the non-null getter because declaration has no default.
            return PayLaterDeclarationFragmentArgs(
                declaration = bundle.getArg<String>("declaration"),
            )
        }
    }

    override fun toBundle(): Bundle {
        return Bundle().apply {
            put<String>("declaration", declaration)
        }
    }
}
