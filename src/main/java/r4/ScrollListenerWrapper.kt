package r4

import androidx.recyclerview.widget.RecyclerView
import s4.ScrollEventBridge

/** Tells the bridge (when there is one) that the list has been scrolled down to its end. */
class ScrollListenerWrapper @JvmOverloads constructor(private val bridge: ScrollEventBridge? = null) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            bridge?.onScrolledToEnd()
        }
    }
}
