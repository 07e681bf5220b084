package t6

import java.math.BigDecimal

/** A sale page as a row of a list: id, title, picture and prices. */
data class SalePageItem(
    val salePageId: Int?,
    val title: String?,
    val picUrl: String?,
    val price: BigDecimal?,
    val suggestPrice: BigDecimal?,
    val isSoldOut: Boolean
)
