/*
 * Gives every row a bottom gap equal to the screen density cut to whole pixels, with a minimum of
 * one. For example, a density of 1.5 gives 1 px and a density of 3.0 gives 3 px.
 */
package bm

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A one-dp gap under each row. */
class SalePageItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = view.resources.displayMetrics.density.toInt().coerceAtLeast(1)
    }
}
