package app.shop.main

/** The main screen's tab content: the pager adapter its tabs are built into, and the kinds of tab a shop can name. */
class TabContentAdapter {
    /**
     * This must be assigned before first use, or reading it throws.
     */
    lateinit var pagerAdapter: MainPagerAdapter

    /** Handed to the home tab under "com.shop.main.fragment.v3". */
    val homeTabId = 0

    enum class ShopFeature {
        Home, SalePageList, HotSaleRanking, InfoModule, FacebookPage, Location, PromotionList
    }
}
