package app.shop.list

/**
 * How a sale-page list lays out its items; a link gives it as m=big|list|small (or its first
 * letter).
 */
enum class ListMode {
    /**
     * DEFAULT and ListView have no link value, so getListMode never returns them.
     */
    DEFAULT, ListView, Big, List, Small;

    companion object {
        /**
         * The match is case-insensitive. A null or unknown value gives null.
         */
        @JvmStatic
        fun getListMode(value: String?): ListMode? = when (value?.lowercase()) {
            "b", "big" -> Big
            "l", "list" -> List
            "s", "small" -> Small
            else -> null
        }
    }
}
