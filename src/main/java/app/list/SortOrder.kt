package app.list

/** The order of a search result; links give it lower-case as o=. */
@Suppress("EnumEntryName")
enum class SortOrder {
    /**
     * Apart from DEFAULT, the constant names spell the lower-case o= values.
     */
    DEFAULT, curator, newest, sales, pricelowtohigh, pricehightolow
}
