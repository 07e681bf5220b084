package app.core

/** True for the "paychannel" payment-return host, ignoring case. */
object PayChannelHostMatcher : (String) -> Boolean {
    /**
     * host must be non-null; "PayChannel" matches, "paychannel.io" does not.
     */
    override fun invoke(host: String): Boolean = host.equals("paychannel", ignoreCase = true)
}
