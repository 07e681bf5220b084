/*
 * Section slider attributes, whose module items are SectionSliderItem entries with links.
 */
package app.cms.model.attributes.section

import app.cms.model.item.SectionSliderItem
import app.cms.model.attributes.common.ModuleAttributes

class SectionSliderAttributes : ModuleAttributes<SectionSliderItem>()
