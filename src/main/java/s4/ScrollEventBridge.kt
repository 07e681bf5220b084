package s4

/** Passes a list's scrolled-to-the-end to the screen that loads more. */
class ScrollEventBridge(private val loadable: Loadable) {
    interface Loadable {
        fun loadMore()
    }

    fun onScrolledToEnd() = loadable.loadMore()
}
