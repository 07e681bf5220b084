package launch

/** Whether the current launch reuses an already running process. */
class AppLaunchState {
    /**
     * Stays false until something sets it. There is one shared instance per process.
     */
    var isWarmStart = false

    companion object {
        private val instance = AppLaunchState()

        @JvmStatic
        fun getInstance(): AppLaunchState = instance
    }
}
