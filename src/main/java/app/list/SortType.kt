package app.list

/** The order of a category's sale-page list; links give it lower-case as o=. */
@Suppress("EnumEntryName")
enum class SortType {
    /**
     * The constant names spell the lower-case o= values.
     */
    curator, newest, sales, pricelowtohigh, pricehightolow
}
