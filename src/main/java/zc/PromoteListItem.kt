package zc

/** A cell of a promotion-engine tab: what it shows (a sale page, or a title) and how many of the two columns it takes. */
class PromoteListItem<T>(val data: T, val spanSize: Int)
