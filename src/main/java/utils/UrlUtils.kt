package utils

import android.net.Uri

object UriHelper {
    /** An http(s) link with a host. */
    @JvmStatic
    fun isUrl(value: String?): Boolean {
        val uri = Uri.parse(value ?: return false)
        return (uri.scheme.equals("http", true) || uri.scheme.equals("https", true)) && !uri.host.isNullOrEmpty()
    }
}

/**
 * Same rule as UriHelper.isUrl.
 */
object UrlValidator {
    @JvmStatic
    fun isValidUrl(value: String?): Boolean = UriHelper.isUrl(value)
}

object StringUtils {
    /** The names in one line, comma-separated. */
    @JvmStatic
    fun join(names: List<String>): String = names.joinToString(", ")

    /** The link without surrounding blanks. */
    @JvmStatic
    fun formatUrl(url: String): String = url.trim()

    /** A name as shown: without surrounding blanks. */
    @JvmStatic
    fun format(text: String): String = text.trim()

    /** The link trimmed and lower-cased, for reading its path and options. */
    @JvmStatic
    fun normalizeUrl(url: String): String = formatUrl(url).lowercase()

    @JvmStatic
    fun isNullOrEmpty(text: String?): Boolean = text.isNullOrEmpty()
}

object EnumHelper {
    /**
     * Names match ignoring case; a null or unknown name gives null.
     */
    @JvmStatic
    fun <T : Enum<T>> findEnum(name: String?, values: Array<T>): T? = values.firstOrNull { it.name.equals(name, true) }
}
