package v4

/** What a tap on a list item does with that item. */
interface ItemBinder {
    /**
     * position is taken when the tap happens, not when the item was bound.
     */
    fun bind(item: Any, position: Int)
}
