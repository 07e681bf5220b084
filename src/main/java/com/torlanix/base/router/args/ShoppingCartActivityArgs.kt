/*
 * Moves an optional preview type to and from a Bundle under the key "previewType".
 */
package com.torlanix.base.router.args

import android.os.Bundle
import navigation.BundleConvertible
import pc.getNullable
import pc.putToBundle

data class ShoppingCartActivityArgs(
    val previewType: String? = null,
) : BundleConvertible {

    override fun toBundle(): Bundle {
        val bundle = Bundle()
        String::class.java.putToBundle(bundle, previewType, "previewType")
        return bundle
    }

    companion object {
        /**
         * A null bundle is accepted and yields a null previewType, the same as the constructor
         * default.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle?): ShoppingCartActivityArgs = ShoppingCartActivityArgs(
            previewType = bundle?.getNullable(String::class.java, "previewType")
        )
    }
}
