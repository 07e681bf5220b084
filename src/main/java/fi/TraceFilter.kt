package fi

import t6.SalePageItem

/** Which traced sale pages a trace list shows (those every rule accepts), and the list's name for tracking. */
class TraceFilter {
    interface Rule {
        fun accept(item: SalePageItem): Boolean
    }

    var categoryName: String? = null
    private val rules = ArrayList<Rule>()

    fun addFilter(rule: Rule) {
        rules.add(rule)
    }

    /**
     * With no rules every item passes, because all() on an empty list is true.
     */
    fun apply(items: List<SalePageItem>): List<SalePageItem> = items.filter { item -> rules.all { it.accept(item) } }
}
