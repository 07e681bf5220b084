package regexhelper

import java.util.regex.Matcher

object GroupHelper {
    /** The named group of the first match, or null when nothing matches. */
    @JvmStatic
    fun groupOrNull(matcher: Matcher, name: String): String? = if (matcher.find()) matcher.group(name) else null
}
