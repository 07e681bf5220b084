/*
 * Product tab attributes, whose module items are ProductTabItem sale pages.
 */
package app.cms.model.attributes.product

import app.cms.model.attributes.common.ModuleAttributes

class ProductTabAttributes : ModuleAttributes<ProductTabItem>()
