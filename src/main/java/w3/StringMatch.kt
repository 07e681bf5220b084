/*
 * Matches the whole string, so the regex must cover all of the receiver and not just a part of it.
 */
package w3

fun String.matchesRegex(regex: Regex): Boolean = regex.matches(this)
