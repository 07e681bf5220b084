package bm

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Swiping a row sideways hands it to the adapter's listener to remove. */
class SwipeToRemoveCallback(private val adapter: SalePageAdapter) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
    /**
     * Reordering is never allowed.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The row is not removed here. The listener must remove it, or otherwise restore it.
        adapter.listener.onItemSwiped(viewHolder, viewHolder.adapterPosition)
    }
}
