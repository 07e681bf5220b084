package countdown

/** Told the time once a second while registered with a CountdownManager. */
interface CountdownListener {
    /**
     * now is epoch milliseconds, and the call always arrives on the main thread.
     */
    fun onTick(now: Long)
}
