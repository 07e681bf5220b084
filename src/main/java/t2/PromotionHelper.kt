package t2

import android.content.Context
import app.core.StringResources

/**
 * A promotion's kind, from its condition type (what it covers: whole shop categories, with a
 * price or a discount condition, listed sale pages, or listed sale pages with categories) and its discount type (money off, percent off, gift).
 */
object PromotionHelper {
    /**
     * These are exact, case-sensitive matches on the condition type; a null condition type gives
     * false.
     */
    @JvmStatic
    fun isShopCategoryType(conditionType: String?, discountType: String?) = conditionType == "ShopCategory"

    @JvmStatic
    fun isShopCategoryDiscountType(conditionType: String?, discountType: String?) = conditionType == "ShopCategoryDiscount"

    @JvmStatic
    fun isTargetSalePageType(conditionType: String?, discountType: String?) = conditionType == "TargetSalePage"

    @JvmStatic
    fun isTargetWithCategoryType(conditionType: String?, discountType: String?) = conditionType == "TargetWithCategory"

    /** What the promotion gives, as the screen's title says it. */
    @JvmStatic
    fun getPromotionTypeText(context: Context?, conditionType: String?, discountType: String?): String {
        // Any other discount type, or null, falls back to the action bar title.
        val text = when (discountType) {
            "DiscountPrice" -> StringResources.promotion_type_discount_price
            "DiscountRate" -> StringResources.promotion_type_discount_rate
            "FreeGift" -> StringResources.promotion_type_free_gift
            else -> StringResources.promotion_discount_actionbar_title
        }
        // With no context the text is empty, never null.
        return context?.getString(text).orEmpty()
    }
}
