package w3

import theme.ElevationLevel

/** A screen that tells how high the header above it should stand. */
interface HeaderModeListener {
    /**
     * Asked of the screen, so each screen picks its own level.
     */
    fun getHeaderMode(): ElevationLevel
}
