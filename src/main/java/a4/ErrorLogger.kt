package a4

/** Where a logged error came from. */
object ErrorLogger {
    /**
     * Only the source kind lives here; this object logs nothing itself.
     */
    enum class ErrorSource { ApiServer, App }
}
