/*
 * Turns one smart-tag GraphQL page into a tag list and a list of SalePageShort products. The
 * secondary constructor passes the page through the companion helpers, which drop null entries and
 * fill missing values with defaults.
 */
package com.torlanix.data.model.salepage

import com.torlanix.data.model.displaytag.DisplayTagGroup
import com.torlanix.graphql.api.Android_smartTagDataQuery
import java.math.BigDecimal

data class SalePageSmartTagData(
    val tags: List<Android_smartTagDataQuery.Tag>,
    val productList: List<SalePageShort>,
) {
    companion object {
        // Keeps at most the first 10 non-null tags.
        private fun tagsOf(data: Android_smartTagDataQuery.Page) = data.tags
            ?.filterNotNull()
            ?.take(10)
            .orEmpty()

        /**
         * A null productInfo or productList yields an empty list; otherwise each non-null entry is
         * mapped in order.
         */
        private fun productsOf(data: Android_smartTagDataQuery.Page) = data.productInfo
            ?.productList
            ?.filterNotNull()
            ?.map(Companion::toSalePageShort)
            .orEmpty()

        /**
         * A missing id or pairs points becomes 0, and the favourite and sold-out flags are fixed
         * to false.
         */
        private fun toSalePageShort(productList: Android_smartTagDataQuery.ProductList) = SalePageShort().apply {
            SalePageId = productList.id ?: 0
            Title = productList.title
            PicUrl = productList.imageUrl
            // Each price is built from its value's string form, and a null price gives
            // BigDecimal.ZERO.
            Price = productList.salePrice?.let { BigDecimal(it.toString()) } ?: BigDecimal.ZERO
            SuggestPrice = productList.suggestPrice?.let { BigDecimal(it.toString()) } ?: BigDecimal.ZERO
            IsFav = false
            IsSoldOut = false
            priceDisplayType = PriceDisplayType.from(productList.priceDisplayType)
            pairsPoints = productList.pairsPoints ?: 0
            pairsPrice = productList.pairsPrice?.let { BigDecimal(it.toString()) } ?: BigDecimal.ZERO
            // Null tags and tags without a displayTag fragment are dropped before the group is
            // built.
            displayTags = DisplayTagGroup.fromBff(productList.displayTags?.mapNotNull { it?.fragments?.displayTag })
        }
    }

    constructor(data: Android_smartTagDataQuery.Page) : this(tagsOf(data), productsOf(data))
}
