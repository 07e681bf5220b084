package pc

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Four dp around each cell of a promotion-engine tab. */
class PromoteItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = (4 * view.resources.displayMetrics.density).toInt()
        outRect.set(space, space, space, space)
    }
}
