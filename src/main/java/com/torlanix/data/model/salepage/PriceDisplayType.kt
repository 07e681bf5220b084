package com.torlanix.data.model.salepage

/** How a sale page's price is shown: as money, as points, or as points plus money. */
enum class PriceDisplayType {
    /**
     * SalePageShort parcels these constants by name() and reads them with valueOf, so renaming one
     * changes what it reads.
     */
    Normal, Points, PointsAndPrice;

    companion object {
        /** Unknown or missing names are shown as a plain price. */
        @JvmStatic
        fun from(name: String?): PriceDisplayType = values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: Normal
    }
}
