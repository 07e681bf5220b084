package app.core.base.menu.reload

/** What the screen does when its reload action is tapped. */
fun interface ReloadActionListener {
    /**
     * A single-method fun interface, so a lambda can serve as the listener.
     */
    fun onReloadClick()
}
