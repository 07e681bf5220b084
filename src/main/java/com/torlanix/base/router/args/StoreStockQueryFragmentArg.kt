/*
 * Passes an optional SalePageWrapper into a stock query screen, stored in a Bundle under the key
 * "salePageWrapper".
 */
package com.torlanix.base.router.args

import android.os.Bundle
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import navigation.BundleConvertible
import pc.getNullable

data class StoreStockQueryFragmentArg(
    val salePageWrapper: SalePageWrapper?
) : BundleConvertible {

    override fun toBundle(): Bundle {
        val bundle = Bundle()
        // This writes with putParcelable directly instead of putToBundle, so SalePageWrapper must
        // be Parcelable. A null wrapper is stored as null.
        bundle.putParcelable("salePageWrapper", salePageWrapper)
        return bundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoreStockQueryFragmentArg = StoreStockQueryFragmentArg(
            salePageWrapper = bundle.getNullable(SalePageWrapper::class.java, "salePageWrapper")
        )
    }
}
