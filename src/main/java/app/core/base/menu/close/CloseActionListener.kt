package app.core.base.menu.close

/** What the screen does when its close action is tapped. */
fun interface CloseActionListener {
    /**
     * A single-method fun interface, so a lambda can serve as the listener.
     */
    fun onCloseClick()
}
