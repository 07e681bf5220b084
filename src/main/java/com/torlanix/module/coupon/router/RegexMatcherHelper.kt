package com.torlanix.module.coupon.router

import android.util.Log
import java.util.regex.Pattern

object RegexMatcherHelper {
    /** The named group of the first match in input, or null; tag names the caller in the log. */
    @JvmStatic
    fun getMatchedGroup(pattern: Pattern, input: String, tag: String, group: String): String? {
        val matcher = pattern.matcher(input)
        if (!matcher.find()) {
            Log.d(tag, "no match for $input")
            return null
        }
        // An unknown group name throws IllegalArgumentException. A group that took no part in the
        // match gives null.
        return matcher.group(group)
    }
}
