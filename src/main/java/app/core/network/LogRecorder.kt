package app.core.network

/** Collects startup log lines while logging is switched on. */
class LogRecorder {
    var isLogOn = false
    val logBuilder = StringBuilder()

    fun appendLog(message: String) {
        // Lines given while logging is off are dropped, not kept for later.
        if (isLogOn) {
            logBuilder.append(message).append('\n')
        }
    }

    companion object {
        private val instance = LogRecorder()

        @JvmStatic
        fun getInstance(): LogRecorder = instance
    }
}
