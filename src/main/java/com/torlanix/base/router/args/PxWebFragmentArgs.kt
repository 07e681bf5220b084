/*
 * Stores the web page's url under the shared ACTION_URL key, so fromBundle reads back what
 * toBundle wrote. A missing url gives null, not an error.
 */
package com.torlanix.base.router.args

import android.os.Bundle
import app.navigator.ACTION_URL
import bundles.getArgOrNull
import bundles.put
import navigation.BundleConvertible

data class PxWebFragmentArgs(
    val url: String?
) : BundleConvertible {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PxWebFragmentArgs = PxWebFragmentArgs(bundle.getArgOrNull<String>(ACTION_URL))
    }

    override fun toBundle(): Bundle = Bundle().apply {
        put<String>(ACTION_URL, url)
    }
}
