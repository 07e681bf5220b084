package salecategory

import android.net.Uri

/** A category link's sort order (o=). */
class CategoryInfo(val orderType: String?)

object CategoryHelper {
    @JvmStatic
    fun saleUrlNormalize(url: String?): String? = url?.trim()?.lowercase()

    @JvmStatic
    fun getCategoryInfo(url: String?): CategoryInfo? = url?.let { CategoryInfo(Uri.parse(it).getQueryParameter("o")) }

    /** The category's path in the PX shop, e.g. /salepagecategory/12. */
    @JvmStatic
    fun getPxCategoryPath(url: String?): String? = url?.let { Uri.parse(it).path }
}
