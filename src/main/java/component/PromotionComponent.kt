package component

import app.core.base.config.AppConfig
import javax.inject.Provider

/** What the promotion screens are given: the shop and the region they show promotions for. */
interface PromotionComponent

class PromotionComponentImpl : PromotionComponent {
    /**
     * Each get() reads AppConfig again, so a changed shop or region shows without rebuilding this
     * object.
     */
    val shopIdProvider = Provider { AppConfig.shopId }
    val regionIdProvider = Provider<String?> { AppConfig.countryAlias }
}

/**
 * This is a var, so readers see whichever instance is set when they read it.
 */
object PromotionComponentRegistry {
    @JvmStatic
    var promotionComponent: PromotionComponent = PromotionComponentImpl()
}
