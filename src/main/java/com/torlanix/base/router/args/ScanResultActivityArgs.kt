/*
 * Wraps one scanned barcode string so it can travel in a Bundle under the key "barcode" and be
 * read back.
 */
package com.torlanix.base.router.args

import android.os.Bundle
import navigation.BundleConvertible
import pc.get
import pc.putToBundle

data class ScanResultActivityArgs(
    val barcode: String,
) : BundleConvertible {

    override fun toBundle(): Bundle {
        val bundle = Bundle()
        String::class.java.putToBundle(bundle, barcode, "barcode")
        return bundle
    }

    companion object {
        /**
         * The value is read with get rather than getNullable because barcode can never be null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScanResultActivityArgs = ScanResultActivityArgs(
            barcode = bundle.get(String::class.java, "barcode")
        )
    }
}
