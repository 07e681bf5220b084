/*
 * Carries an optional URL string through a Bundle. Both the constructor default and the nullable
 * read can leave it null.
 */
package com.torlanix.base.router.args

import android.os.Bundle
import navigation.BundleConvertible
import bundles.getArgOrNull
import bundles.put

data class MyTradesDetailFragmentArgs(
    val extraUrl: String? = null,
) : BundleConvertible {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyTradesDetailFragmentArgs {
            // The nullable getter matches the String? field type. Callers of extraUrl must handle
            // null.
            return MyTradesDetailFragmentArgs(
                extraUrl = bundle.getArgOrNull<String>("extraUrl"),
            )
        }
    }

    override fun toBundle(): Bundle {
        return Bundle().apply {
            put<String>("extraUrl", extraUrl)
        }
    }
}
