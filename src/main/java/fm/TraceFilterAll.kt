package fm

import fi.TraceFilter
import t6.SalePageItem

/** Every traced sale page. */
class TraceFilterAll : TraceFilter.Rule {
    /**
     * Adding this rule never removes an item.
     */
    override fun accept(item: SalePageItem) = true
}
