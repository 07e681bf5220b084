/*
 * Picture-text attributes, whose module items are plain PictureTextItem entries.
 */
package app.cms.model.attributes.text

import app.cms.model.item.PictureTextItem
import app.cms.model.attributes.common.ModuleAttributes

class PictureTextAttributes : ModuleAttributes<PictureTextItem>()
