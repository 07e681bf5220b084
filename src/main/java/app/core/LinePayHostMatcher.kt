package app.core

/** True for the "linepay" payment-return host, ignoring case. */
object LinePayHostMatcher : (String) -> Boolean {
    /**
     * host must be non-null; "LINEPAY" and "LinePay" match, "linepay.com" does not.
     */
    override fun invoke(host: String): Boolean = host.equals("linepay", ignoreCase = true)
}
