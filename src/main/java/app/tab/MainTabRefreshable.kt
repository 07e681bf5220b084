package app.tab

/** A main-screen tab that reloads when it is selected. */
interface MainTabRefreshable {
    /**
     * This runs on every selection of the tab, not only the first.
     */
    fun refresh()
}
