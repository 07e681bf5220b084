/*
 * Spaces grid cells by their span position. A cell that starts a row gets edgeSpace on its left,
 * and a cell that ends a row gets edgeSpace on its right. Inner sides get half the item space, and
 * every cell gets the full item space below it.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.category.ListLayoutType

/** Spaces a grid: the item space (a dimension resource) between items, the edge space (pixels) at the sides. */
class GridSpaceDecoration : RecyclerView.ItemDecoration() {
    var layoutType = ListLayoutType.GRID
    var itemSpaceRes = 0
    var edgeSpace = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Adds no offsets when the layout manager is not a grid.
        val manager = parent.layoutManager as? GridLayoutManager ?: return
        val params = view.layoutParams as GridLayoutManager.LayoutParams
        val space = if (itemSpaceRes == 0) 0 else view.resources.getDimensionPixelSize(itemSpaceRes)
        val first = params.spanIndex == 0
        // With 2 spans, a cell at span index 1 of size 1 reaches 2, so it is last. A full-width
        // cell (index 0, size 2) is both first and last and gets edgeSpace on both sides.
        val last = params.spanIndex + params.spanSize >= manager.spanCount
        outRect.left = if (first) edgeSpace else space / 2
        outRect.right = if (last) edgeSpace else space / 2
        outRect.bottom = space
    }
}
