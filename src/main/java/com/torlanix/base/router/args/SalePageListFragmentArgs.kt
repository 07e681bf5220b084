/*
 * Packs the options of the sale-page list screen into a Bundle and rebuilds them from one. Each
 * field is stored under a key starting with "com.torlanix.extra.". The filter is stored under the
 * key ending in productFilterTags, not filterArguments. toBundle and fromBundle must agree on
 * every key and type, or fields will be read back wrongly or fail to load.
 */
package com.torlanix.base.router.args

import android.os.Bundle
import com.torlanix.base.utils.CategoryType
import com.torlanix.base.utils.SalePageProductFilterArgument
import navigation.BundleConvertible
import app.core.base.config.AppConfig
import app.shop.list.ListMode
import pc.get
import pc.getNullable
import pc.putToBundle

data class SalePageListFragmentArgs @JvmOverloads constructor(
    val historyMode: Boolean = false,
    val categoryId: Int,
    val categoryType: CategoryType,
    val listMode: ListMode? = null,
    val orderBy: String? = null,
    val shopId: Int = AppConfig.instance.getShopId(),
    val fromMainTab: Boolean = false,
    val filterArguments: SalePageProductFilterArgument? = null,
) : BundleConvertible {

    /**
     * Nullable fields are passed as they are, even when null. fromBundle reads those same keys
     * with getNullable.
     */
    override fun toBundle(): Bundle {
        val bundle = Bundle()
        Boolean::class.java.putToBundle(bundle, historyMode, "com.torlanix.extra.historyMode")
        Int::class.java.putToBundle(bundle, categoryId, "com.torlanix.extra.categoryId")
        CategoryType::class.java.putToBundle(bundle, categoryType, "com.torlanix.extra.categoryType")
        ListMode::class.java.putToBundle(bundle, listMode, "com.torlanix.extra.listMode")
        String::class.java.putToBundle(bundle, orderBy, "com.torlanix.extra.orderBy")
        Int::class.java.putToBundle(bundle, shopId, "com.torlanix.extra.shopId")
        Boolean::class.java.putToBundle(bundle, fromMainTab, "com.torlanix.extra.fromMainTab")
        SalePageProductFilterArgument::class.java.putToBundle(bundle, filterArguments, "com.torlanix.extra.productFilterTags")
        return bundle
    }

    companion object {
        /**
         * Non-null fields are read with get and nullable ones with getNullable. shopId is always
         * taken from the bundle, so the AppConfig default applies only when the class is
         * constructed directly.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): SalePageListFragmentArgs = SalePageListFragmentArgs(
            historyMode = bundle.get(Boolean::class.java, "com.torlanix.extra.historyMode"),
            categoryId = bundle.get(Int::class.java, "com.torlanix.extra.categoryId"),
            categoryType = bundle.get(CategoryType::class.java, "com.torlanix.extra.categoryType"),
            listMode = bundle.getNullable(ListMode::class.java, "com.torlanix.extra.listMode"),
            orderBy = bundle.getNullable(String::class.java, "com.torlanix.extra.orderBy"),
            shopId = bundle.get(Int::class.java, "com.torlanix.extra.shopId"),
            fromMainTab = bundle.get(Boolean::class.java, "com.torlanix.extra.fromMainTab"),
            filterArguments = bundle.getNullable(SalePageProductFilterArgument::class.java, "com.torlanix.extra.productFilterTags")
        )
    }
}
