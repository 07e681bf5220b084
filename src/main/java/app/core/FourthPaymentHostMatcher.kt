package app.core

/** True for the "thirdpartyauth" payment-return host, ignoring case. */
object FourthPaymentHostMatcher : (String) -> Boolean {
    override fun invoke(host: String): Boolean = host.equals("thirdpartyauth", ignoreCase = true)
}
