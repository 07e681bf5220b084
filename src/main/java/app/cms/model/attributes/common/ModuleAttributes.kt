package app.cms.model.attributes.common

import app.cms.model.item.PictureTextItem

/** What every module's attributes carry; I is the type of the module's items. */
abstract class ModuleAttributes<I> {
    var title: String? = null
    var pictures: List<PictureTextItem>? = null
}
