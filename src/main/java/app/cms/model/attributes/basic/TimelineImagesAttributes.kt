/*
 * Timeline images attributes use only the shared fields. Their Nothing item type permits no items.
 */
package app.cms.model.attributes.basic

import app.cms.model.attributes.common.ModuleAttributes

class TimelineImagesAttributes : ModuleAttributes<Nothing>()
