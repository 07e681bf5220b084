package app.core.base.menu.share

/** What the screen does when its share action is tapped. */
fun interface ShareActionListener {
    /**
     * A single-method fun interface, so a lambda can serve as the listener.
     */
    fun onShareClick()
}
