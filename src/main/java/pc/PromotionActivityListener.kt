package pc

import theme.ElevationLevel

/** An activity hosting a promotion screen, told how high its action bar should stand. */
interface PromotionActivityListener {
    fun setElevationLevel(level: ElevationLevel)
}
