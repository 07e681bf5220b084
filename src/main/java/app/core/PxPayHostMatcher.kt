package app.core

/** True for the "pxpay" payment-return host, ignoring case. */
object PxPayHostMatcher : (String) -> Boolean {
    /**
     * host must be non-null; "PXPAY" matches, "pxpay2" does not.
     */
    override fun invoke(host: String): Boolean = host.equals("pxpay", ignoreCase = true)
}
