package app.core.base.censor

/**
 * The adult-content notice: whether it is on (a setting, off by default) and the terms from the censor info request.
 */
object AdultCensorConfig {
    /**
     * Lets Java callers reach the object as instance; it is the object itself.
     */
    @JvmField
    val instance = this

    @JvmField
    var enabled = false

    @JvmField
    var expireTime = 0

    @JvmField
    var versionCode = 0

    @JvmField
    var cancelable = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    /**
     * Reads the same flag as isEnabled; expireTime, versionCode and cancelable never change it.
     */
    @JvmStatic
    fun isAdultCensored(): Boolean = enabled
}
