package app.cms.model.attributes.common

import app.cms.model.attributes.product.ProductTabItem
import app.cms.model.item.PictureTextItem

/**
 * What every module's attributes carry: its title and text, its pictures or products, and for a
 * countdown its end (epoch milliseconds). I is the type of the module's items (its data list).
 */
abstract class ModuleAttributes<I> {
    /**
     * Every field starts null and is settable, so one the reply leaves out stays null, not empty.
     */
    var title: String? = null
    var text: String? = null
    var pictures: List<PictureTextItem>? = null
    var products: List<ProductTabItem>? = null
    var endTime: Long? = null
}
