package app.core

/** True for the "thirdpartyauth" payment-return host, ignoring case. */
object ThirdPartyAuthHostMatcher : (String) -> Boolean {
    /**
     * host must be non-null; "ThirdPartyAuth" matches, "thirdparty" does not.
     */
    override fun invoke(host: String): Boolean = host.equals("thirdpartyauth", ignoreCase = true)
}
