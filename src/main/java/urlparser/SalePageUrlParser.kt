package urlparser

import android.net.Uri

/** A sale-page list link's options. */
class UrlOption(val orderType: String?)

object SalePageUrlParser {
    /** The link without its #fragment. */
    @JvmStatic
    fun cleanUrl(url: String): String = url.substringBefore('#')

    /**
     * Never returns null. A link without an "o" option gives a null orderType.
     */
    @JvmStatic
    fun parseUrlOption(url: String): UrlOption? = UrlOption(Uri.parse(url).getQueryParameter("o"))
}
