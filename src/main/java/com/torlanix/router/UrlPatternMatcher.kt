/*
 * Holds two helpers: a regex match that must cover the whole URL, and a case-insensitive check for
 * an https prefix.
 */
package com.torlanix.router

internal object UrlPatternMatcher {
    fun matches(url: String, pattern: Regex): Boolean = pattern.matches(url)
}

internal object UrlTypeChecker {
    fun isSecureUrl(url: String): Boolean = url.startsWith("https://", ignoreCase = true)
}
