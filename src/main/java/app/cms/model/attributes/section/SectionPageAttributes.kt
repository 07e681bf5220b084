/*
 * Section page attributes, whose module items are SectionPageItem pictures with links.
 */
package app.cms.model.attributes.section

import app.cms.model.item.SectionPageItem
import app.cms.model.attributes.common.ModuleAttributes

class SectionPageAttributes : ModuleAttributes<SectionPageItem>()
